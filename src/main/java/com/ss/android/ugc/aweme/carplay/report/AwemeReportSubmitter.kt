/*
 * Submits a video report for one aweme and its author through ReportApiHolder, using the same
 * Bolts chain as the ad submitter. onSuccess fires on the UI thread, the request blocks on a
 * background thread, and the response is handled back on the UI thread. Status 0 calls onCancel,
 * 2159 calls onDismiss, and any other status passes its own code and message to onFailure.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.util.Log
import bolts.Task
import com.bytedance.ies.net.cronet.NetworkErrorParser
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.utils.ktx.getResourceString
import java.util.concurrent.Callable

class AwemeReportSubmitter(
    private val awemeId: String,
    private val authorUid: String
) : ReportSubmitter {
    private val awemeKey = awemeId

    override fun getReportType(): String {
        return awemeKey
    }

    override fun submit(
        reportTypeId: Int,
        typeName: String,
        description: String,
        setup: ReportCallbacks.() -> Unit
    ) {
        val cb = ReportCallbacks()
        cb.setup()
        Task.call(Callable {
            cb.onSuccess?.invoke()
        }, Task.UI_THREAD_EXECUTOR).continueWith({
            // The object type is fixed to "video" and the last argument is an empty string;
            // reportTypeId goes through as an Int, while the ad path turns it into a string.
            ReportApiHolder.api.submitReport(
                awemeId, authorUid, "video", reportTypeId, description, ""
            ).get()
        }, Task.BACKGROUND_EXECUTOR).onSuccess({
            val resp = it.result
            when (resp.statusCode) {
                0 -> {
                    cb.onCancel?.invoke()
                }
                2159 -> {
                    cb.onDismiss?.invoke()
                }
                else -> {
                    cb.onFailure?.invoke(resp.statusCode, resp.message)
                }
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith {
            // Reached on the UI thread after a network exception or a throw inside the status
            // handler; codes 13 or 14 select the timeout string for onFailure.
            if (it.isFaulted) {
                val code = NetworkErrorParser.getErrorCode(GlobalContext.getContext(), it.error.cause)
                Log.d("taylor", "error code: $code")
                val errMsg = if (code == 13 || code == 14) {
                    getResourceString(R.string.network_timeout)
                } else {
                    getResourceString(R.string.uikit_network_error)
                }
                cb.onFailure?.invoke(code, errMsg)
            }
        }
    }
}
