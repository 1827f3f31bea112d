/*
 * Tells a web page whether the package named in its packageName parameter is installed. It replies
 * with an empty success object, or fails with -1 and the requested name.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.base.app.AppContextHolder
import com.bytedance.ies.web.jsbridge.JsBridge
import com.ss.android.ugc.aweme.analytics.ThirdApkUtils
import org.json.JSONObject

class AppInstalledMethod constructor(bridge: JsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: JsCallback) {
        // Null params give a null name. Params without the key make getString throw, and this
        // method does not catch it.
        val packageName = params?.getString("packageName")
        val context = AppContextHolder.instance.getContext()
        if (ThirdApkUtils.isAppInstalled(context, packageName)) {
            callback.onSuccess(JSONObject())
        } else {
            callback.onFailed(-1, packageName)
        }
    }

    companion object
}
