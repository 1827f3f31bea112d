/*
 * Relays a web page's parameters to the app event bus as a notification message, then reports
 * success with an empty string.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.JsBridge
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import com.ss.android.ugc.aweme.web.JsMessage
import org.json.JSONException
import org.json.JSONObject

class BroadcastMethod constructor(bridge: JsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: JsCallback) {
        // Notify runs first, so success is sent only after posting returns. A JSONException
        // instead yields failure code -1 with an empty message.
        try {
            notify(params)
            callback.onSuccess("")
        } catch (e: JSONException) {
            callback.onFailed(-1, "")
            e.printStackTrace()
        }
    }

    private fun notify(jsonObject: JSONObject?) {
        // The params object is posted as it is, including when it is null.
        EventBusWrapper.post(JsMessage("notification", jsonObject))
    }

    companion object
}
