/*
 * Submits an ad report by writing the chosen reason and optional text into the AdReportData,
 * serializing it with Gson and posting it with the origin, then reporting the outcome through the
 * caller's ReportCallbacks. The Bolts chain runs onSuccess on the UI thread first, sends the
 * request on a background thread, and returns to the UI thread. There a "success" status calls
 * onCancel, any other status calls onFailure with code -1, and a thrown error calls onFailure with
 * the parsed network code.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.util.Log
import bolts.Task
import com.bytedance.ies.net.cronet.NetworkErrorParser
import com.google.gson.Gson
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.report.option.AdReportData
import com.ss.android.ugc.aweme.utils.ktx.getResourceString
import java.util.concurrent.Callable

class AdReportSubmitter(
    private val origin: String,
    private val data: AdReportData,
    private val awemeId: String
) : ReportSubmitter {

    private val cachedAwemeId = awemeId

    /**
     * Returns the aweme id given at construction, not a category name.
     */
    override fun getReportType(): String = cachedAwemeId

    override fun submit(
        reportTypeId: Int,
        typeName: String,
        description: String,
        setup: ReportCallbacks.() -> Unit
    ) {

        data.reportTypeId =reportTypeId.toString()
        data.reportTypeName = typeName
        // The data object is kept across calls, so a blank description keeps the text set by an
        // earlier submit; for example, a second call with "" still sends the first call's text.
        if (description.isNotBlank()) {
            data.text = description
        }
        val cb = ReportCallbacks().apply(setup)
        Task.call(Callable {
            cb.onSuccess?.invoke()
        }, Task.UI_THREAD_EXECUTOR).continueWith({
            AdReportApiProvider.adReportApi
                .submit(origin, Gson().toJson(data)).get()
        }, Task.BACKGROUND_EXECUTOR).onSuccess({
            val resp = it.result
            if (resp.status == "success") {
                cb.onCancel?.invoke()
            } else {
                cb.onFailure?.invoke(-1, String.format("%s %s", resp.status, resp.message))
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith {
            if (it.isFaulted) {
                val code = NetworkErrorParser.getErrorCode(GlobalContext.getContext(), it.error.cause)
                Log.d("taylor", "error code: $code")
                // Codes 13 and 14 pick the timeout message, and every other code gets the generic
                // network error string.
                val errMsg = if (code == 13 || code == 14) {
                    getResourceString(R.string.network_timeout)
                } else {
                    getResourceString(R.string.uikit_network_error)
                }
                cb.onFailure?.invoke(code, errMsg)
            }
        }
    }

    /**
     * JvmField exposes these as plain public fields to Java callers, with no getters or setters.
     */
    class ReportDefaults {
        @JvmField var target: String = "aweme"
        @JvmField var category: String = "ad"
        @JvmField var page: String = "landing_page"
        @JvmField var cid: String? = null
        @JvmField var groupId: String? = null
        @JvmField var awemeId: String? = null
        @JvmField var itemId: String? = null
        @JvmField var extra: String? = ""
    }

}
