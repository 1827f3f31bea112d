// Stand-in for the web JS bridge SDK: a native method a page calls through the bridge.
package com.bytedance.ies.web.jsbridge;

import org.json.JSONObject;

public interface JavaMethod {
    /**
     * Runs on the main thread. res is the reply the bridge sends to the page's callback when msg.needCallback
     * is still true afterwards.
     */
    void call(JsMsg msg, JSONObject res) throws Exception;
}
