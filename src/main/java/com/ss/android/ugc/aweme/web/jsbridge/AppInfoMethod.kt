/*
 * Answers a web bridge call with a JSON object holding every entry from AppInfoProvider.info(),
 * plus a code of 1, sent as a raw success. Code is put last, so it replaces any code entry from
 * the provider.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.JsBridge
import org.json.JSONObject

class AppInfoMethod constructor(bridge: JsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: JsCallback) {
        val json = JSONObject()
        for ((key, value) in AppInfoProvider.info()) {
            json.put(key, value)
        }
        json.put("code", 1)
        callback.onRawSuccess(json)
    }

    companion object
}
