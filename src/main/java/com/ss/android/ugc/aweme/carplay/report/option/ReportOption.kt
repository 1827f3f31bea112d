/*
 * A report reason read from JSON; missing keys leave the defaults, empty text and id -1.
 */
package com.ss.android.ugc.aweme.carplay.report.option

import com.google.gson.annotations.SerializedName

data class ReportOption(@SerializedName("text") val text: String = "",
                        @SerializedName("reason_type_id") val id: Int = -1,
                        val isReportChannelAvailable: Boolean = true)
