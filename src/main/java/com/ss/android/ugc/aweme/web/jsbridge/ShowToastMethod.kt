/*
 * Shows the page's message parameter as a toast on the UI thread and reports success.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.dmt.ui.toast.ToastHelper
import com.bytedance.ies.web.jsbridge.JsBridge
import com.ss.android.base.util.thread.UiThreadUtils
import org.json.JSONObject

class ShowToastMethod constructor(bridge: JsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: JsCallback) {
        // A missing key gives optString's default instead of an error.
        val message = params?.optString("message")
        val context = contextRef.get()
        UiThreadUtils.postOnUiThread(Runnable {
            ToastHelper.makeText(context, message).show()
        })
        // Success is sent right after posting, before the toast appears, so it only confirms the
        // toast was queued.
        callback.onSuccess("")
    }

    companion object
}
