/*
 * Reply to an ad report submit; each field stays null when its key is absent.
 */
package com.ss.android.ugc.aweme.carplay.report.option

import com.google.gson.annotations.SerializedName

data class AdReportSubmitResponse(
    @SerializedName("status")
    var status: String? = null,

    @SerializedName("msg")
    var message: String? = null)
