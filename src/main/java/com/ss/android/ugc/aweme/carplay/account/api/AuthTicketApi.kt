package com.ss.android.ugc.aweme.carplay.account.api

import com.google.common.a.a.f
import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse

import retrofit2.http.GET

interface AuthTicketApi {

    @GET("/passport/open/authorize/ticket/")
    fun getAuthTicket(): f<CarPlayResponse<Any>>

    companion object {
        // Built once, when the companion is first used, and private to this interface.
        private val api: AuthTicketApi = TTRetrofitFactory.createCompatibleRetrofit("https://api.platform.example")
            .create(AuthTicketApi::class.java)
    }
}
