// Stand-in for the web JS bridge SDK: one call from the page (method name, parameters, callback id).
package com.bytedance.ies.web.jsbridge;

import org.json.JSONObject;

public final class JsMsg {
    public String func;
    public JSONObject params;
    public String callbackId;
    public boolean needCallback;

    @Override
    public String toString() {
        return "JsMsg{func=" + func + ", params=" + params + ", callbackId=" + callbackId + "}";
    }
}
