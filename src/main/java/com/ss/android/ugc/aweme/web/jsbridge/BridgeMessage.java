/*
 * Pairs a bridge call name with its JSON params, in private fields set once by the constructor.
 */
package com.ss.android.ugc.aweme.web.jsbridge;

import org.json.JSONObject;

public final class BridgeMessage {
    private String name;
    private JSONObject params;

    public BridgeMessage(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}
