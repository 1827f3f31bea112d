/*
 * Collects v3 event parameters into one public JSONObject that callers read directly. Every setter
 * funnels through put, so each key holds one value and the last write wins.
 */
package com.ss.android.ugc.aweme.app.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Params of a v3 event: the caller's JSON extras plus value, label_name and label_value. A null
 * setter argument leaves its key out.
 */
public class MobEventBuilder {
    public final JSONObject params = new JSONObject();

    public static MobEventBuilder newBuilder() {
        return new MobEventBuilder();
    }

    /**
     * Copies each key of json; a later setter replaces a copied key of the same name.
     */
    public MobEventBuilder appendJson(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps the value's type, so numbers, booleans and nested objects are copied
                // as they are.
                put(key, json.opt(key));
            }
        }
        return this;
    }

    public MobEventBuilder setValue(String value) {
        return put("value", value);
    }

    public MobEventBuilder setLabelName(String labelName) {
        return put("label_name", labelName);
    }

    public MobEventBuilder setLabelValue(String labelValue) {
        return put("label_value", labelValue);
    }

    private MobEventBuilder put(String key, Object value) {
        try {
            // JSONObject.put with a null value removes any existing key, so setValue(null) also
            // drops a value copied earlier by appendJson; a failure is only logged and the chain
            // continues.
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
