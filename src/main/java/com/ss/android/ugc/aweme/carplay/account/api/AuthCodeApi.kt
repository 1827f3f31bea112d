/*
 * Declares the Retrofit endpoint that asks the open platform host for an OAuth authorization code.
 * The companion builds one instance through RetrofitFactory, but it is private, so only code
 * inside this interface can reach it.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse

interface AuthCodeApi {

    /**
     * Every argument goes out as a query parameter. The body's data is typed Any, so the caller
     * must interpret its contents.
     */
    @GET("/oauth/authorize/")
    fun getOauthCode(@Query("client_key") clientKey: String,
                     @Query("scope") scope: String,
                     @Query("response_type") responseType: String,
                     @Query("ticket") ticket: String,
                     @Query("redirect_uri") redirectUri: String,
                     @Query("from") from: String,
                     @Query("app_identity") appIdentity: String): ListenableFuture<CarPlayResponse<Any>>

    companion object {
        private val api: AuthCodeApi = RetrofitFactory.createCompatibleRetrofit("https://open.platform.example/")
            .create(AuthCodeApi::class.java)
    }
}
