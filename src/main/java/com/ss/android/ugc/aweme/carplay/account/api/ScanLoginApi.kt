/*
 * Declares the two Retrofit calls for scan-to-login: getQRCodeData requests a code for the given
 * next value, and getQRCodeStatus checks a code by its token. Both results come wrapped in
 * CarPlayResponse. The companion exposes one public instance built by RetrofitFactory for the
 * passport host.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeData
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeStatus

import retrofit2.http.GET
import retrofit2.http.Query

interface ScanLoginApi {

    @GET("/passport/web/get_qrcode/")
    fun getQRCodeData(@Query("next") next: String): ListenableFuture<CarPlayResponse<QRCodeData>>

    /**
     * Each call returns the status once. Any repeated checking must be driven by the caller.
     */
    @GET("/passport/web/check_qrconnect/")
    fun getQRCodeStatus(@Query("token") token: String,
                        @Query("next") next: String): ListenableFuture<CarPlayResponse<QRCodeStatus>>

    companion object {
        val api: ScanLoginApi = RetrofitFactory.createCompatibleRetrofit("https://api.platform.example")
            .create(ScanLoginApi::class.java)
    }
}
