/*
 * Gson maps a report submission reply into this class; fields missing from the JSON keep -1 and an
 * empty message.
 */
package com.ss.android.ugc.aweme.carplay.report.option

import com.google.gson.annotations.SerializedName

data class ReportSubmitResponse(
        @SerializedName("status_code")
        val statusCode: Int = -1,
        @SerializedName("status_message")
        val message: String = ""
)
