/*
 * Holds a named JSON payload in two public, mutable fields that the constructor sets.
 */
package com.ss.android.ugc.aweme.web;

import org.json.JSONObject;

public final class JsMessage {
    public String name;

    public JSONObject payload;

    public JsMessage(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }
}
