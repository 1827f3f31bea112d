/*
 * Accumulates key-value pairs in one private JSONObject and hands out that same object from build,
 * so put calls made on the builder later still change a JSON object already returned.
 */
package com.ss.android.ugc.aweme.app.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object of a monitor or event log entry, one key at a time. put, add, addValue
 * and addValuePair are the one operation under the names callers use; a null value leaves the key
 * out.
 */
public class MonitorParamsBuilder {
    private final JSONObject params = new JSONObject();

    public MonitorParamsBuilder() {
    }

    /**
     * create, newBuilder, obtain and the public constructor each produce a fresh, empty builder;
     * none of them is pooled or shared.
     */
    public static MonitorParamsBuilder create() {
        return new MonitorParamsBuilder();
    }

    public static MonitorParamsBuilder newBuilder() {
        return new MonitorParamsBuilder();
    }

    public static MonitorParamsBuilder obtain() {
        return new MonitorParamsBuilder();
    }

    public MonitorParamsBuilder put(String key, Object value) {
        try {
            // A key put twice keeps the last value, and a null value also removes an earlier entry
            // for that key.
            params.put(key, value);
        } catch (JSONException e) {
            // Only a null key or a non-finite number lands here; that one entry is skipped.
            e.printStackTrace();
        }
        return this;
    }

    public MonitorParamsBuilder add(String key, Object value) {
        return put(key, value);
    }

    public MonitorParamsBuilder addValue(String key, Object value) {
        return put(key, value);
    }

    public MonitorParamsBuilder addValuePair(String key, Object value) {
        return put(key, value);
    }

    public JSONObject build() {
        return params;
    }
}
