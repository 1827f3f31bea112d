/*
 * Request body for an ad report, mapped to JSON keys by the @SerializedName annotations.
 */
package com.ss.android.ugc.aweme.carplay.report.option

import com.google.gson.annotations.SerializedName

/**
 * Only the report type fields and text can change after construction; the other fields are private
 * vals, read only through serialisation. Non-null strings default to empty, and nullable ones
 * default to null, which Gson leaves out unless set to serialise nulls.
 */
data class AdReportData(
        @SerializedName("content_type") private val contentType: String = "",
        @SerializedName("report_from") private val reportFrom: String = "",
        @SerializedName("report_type_id") var reportTypeId: String = "",
        @SerializedName("report_type_name") var reportTypeName: String = "",
        @SerializedName("device_id") private val deviceId: String = "",
        @SerializedName("install_id") private val installId: String = "",
        @SerializedName("platform") private val platform: String = "",
        @SerializedName("version") private val version: String = "",
        @SerializedName("aid") private val aid: String = "",
        @SerializedName("text") var text: String? = null,
        @SerializedName("user_id") private val userId: String? = null,
        @SerializedName("user_ip") private val userIp: String? = null,
        @SerializedName("group_id") private val groupId: String? = null,
        @SerializedName("item_id") private val itemId: String? = null,
        @SerializedName("extra") private val extra: String? = null)
