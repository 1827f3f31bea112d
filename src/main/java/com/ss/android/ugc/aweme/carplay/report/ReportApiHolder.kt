/*
 * Holds one ReportApi, built by Retrofit against a fixed base URL when the object is first
 * accessed.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.ss.android.ugc.aweme.app.api.RetrofitFactory

internal object ReportApiHolder {

    @JvmStatic
    val api: ReportApi = RetrofitFactory
            .createCompatibleRetrofit("https://api.example/")
            .create(ReportApi::class.java)
}
