/*
 * Declares one form-encoded POST that sends a report about an object and its owner, with a report
 * type, a numeric reason, a free-text description and a URI; the response comes back as a future.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.carplay.report.option.ReportSubmitResponse

interface ReportApi {
    @FormUrlEncoded
    @POST("/aweme/v1/aweme/feedback/")
    fun submitReport(
        @Field("object_id") objectId: String,
        @Field("owner_id") ownerId: String,
        @Field("report_type") reportType: String,
        @Field("reason") reason: Int,
        @Field("report_desc") reportDesc: String,
        @Field("uri") uri: String
    ): ListenableFuture<ReportSubmitResponse>
}
