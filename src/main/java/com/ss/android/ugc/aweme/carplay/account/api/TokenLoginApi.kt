/*
 * Declares form-encoded POST calls that sign a user in or out with an access token and open_id.
 * The companion exposes one public instance built through RetrofitFactory.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenLoginApi {

    @POST("/passport/login_by_access_token/")
    @FormUrlEncoded
    fun loginByAccessToken(@Field("access_token") accessToken: String,
                           @Field("open_id") openId: String): ListenableFuture<CarPlayResponse<Any>>

    /**
     * Unlike login, the result is a bare Any rather than a CarPlayResponse, so the caller gets no
     * typed wrapper to check.
     */
    @POST("/passport/logout_by_access_token/")
    @FormUrlEncoded
    fun logoutByAccessToken(@Field("access_token") accessToken: String,
                            @Field("open_id") openId: String): ListenableFuture<Any>

    companion object {
        val api: TokenLoginApi = RetrofitFactory.createCompatibleRetrofit("https://api.platform.example")
            .create(TokenLoginApi::class.java)
    }
}
