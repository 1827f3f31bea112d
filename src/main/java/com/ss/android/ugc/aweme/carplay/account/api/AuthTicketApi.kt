/*
 * Declares one Retrofit GET call that fetches an authorization ticket from the passport host. The
 * companion holds a private instance built by RetrofitFactory.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse

import retrofit2.http.GET

interface AuthTicketApi {

    @GET("/passport/open/authorize/ticket/")
    fun getAuthTicket(): ListenableFuture<CarPlayResponse<Any>>

    companion object {
        private val api: AuthTicketApi = RetrofitFactory.createCompatibleRetrofit("https://api.platform.example")
            .create(AuthTicketApi::class.java)
    }
}
