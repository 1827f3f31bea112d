/*
 * Creates the ad report API once, on first use, from a Retrofit instance with a fixed base URL.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.ss.android.ugc.aweme.app.api.RetrofitFactory

object AdReportApiProvider {
    val adReportApi: AdReportApi = RetrofitFactory.createCompatibleRetrofit("https://api.example/").create(
        AdReportApi::class.java
    )
}
