/*
 * Holds one analytics event: a category, an event name, a label, two long values and an optional
 * JSON object. Each setter stores its argument and returns the same instance, so an event is built
 * by chaining calls, for example new Analysis().setCategory(c).setEventName(e).setValue(1). Fields
 * left unset stay null for the strings and the JSON, and 0 for the longs.
 */
package com.ss.android.ugc.aweme.analysis;

import org.json.JSONObject;

public class Analysis {
    private String category;
    private String eventName;
    private String labelName;
    private long value;
    private long ext_value;
    private JSONObject ext_json;

    public String getCategory() {
        return category;
    }

    public Analysis setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Analysis setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getLabelName() {
        return labelName;
    }

    public Analysis setLabelName(String labelName) {
        this.labelName = labelName;
        return this;
    }

    public long getValue() {
        return value;
    }

    public Analysis setValue(long value) {
        this.value = value;
        return this;
    }

    public long getExt_value() {
        return ext_value;
    }

    public Analysis setExt_value(long ext_value) {
        this.ext_value = ext_value;
        return this;
    }

    public JSONObject getExt_json() {
        return ext_json;
    }

    public Analysis setExt_json(JSONObject ext_json) {
        this.ext_json = ext_json;
        return this;
    }
}
