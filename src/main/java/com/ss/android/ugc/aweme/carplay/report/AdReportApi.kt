/*
 * Declares two endpoints for ad reports: a GET fetches the report options for an origin and ad
 * type, and a POST sends the chosen feedback. Both return futures, so the caller decides where to
 * wait for the response.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.carplay.account.model.DataResponse
import com.ss.android.ugc.aweme.carplay.report.option.AdReportSubmitResponse
import com.ss.android.ugc.aweme.carplay.report.option.ReportOption

interface AdReportApi {

    @GET("/api/ad/v1/report/")
    fun getReportOption(
        @Query("origin") origin: String,
        @Query("report_ad_type") reportAdType: Int
    ): ListenableFuture<DataResponse<List<ReportOption>>>

    /**
     * Both fields go in a URL-encoded form body, with all of the feedback carried in the single
     * data string.
     */
    @FormUrlEncoded
    @POST("/api/ad/v1/report/feedback/")
    fun submit(
        @Field("origin") origin: String,
        @Field("data") data: String
    ): ListenableFuture<AdReportSubmitResponse>
}
