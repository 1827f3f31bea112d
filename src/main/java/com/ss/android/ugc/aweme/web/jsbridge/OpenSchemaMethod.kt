package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.JsBridge
import org.json.JSONObject

class OpenSchemaMethod constructor(bridge: JsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    // Reads the schema parameter only; nothing is opened and no callback is made.
    override fun handle(params: JSONObject?, callback: JsCallback) {
        // optString gives an empty string when the key is absent; the result is null only when
        // params is null.
        val url = params?.optString("schema")
    }

    companion object
}
