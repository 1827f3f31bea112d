/*
 * Collects a v1 event's fields through chained setters before EventLogger.onEvent(MobClick) sends
 * them. Every numeric field is held as a string and parsed to long only when the event is sent.
 */
package com.ss.android.ugc.aweme.common;

import org.json.JSONObject;

/**
 * One v1 event: category, event name (the tag), label, value, extra value and extra JSON. Setters
 * chain; unset fields stay null, and the category is "umeng".
 */
public class MobClick {
    String category = "umeng";
    String eventName;
    String labelName;
    String value;
    String extValue;
    JSONObject jsonObject;

    /**
     * A fresh instance each call; nothing is pooled or reused.
     */
    public static MobClick obtain() {
        return new MobClick();
    }

    public MobClick setCategory(String category) {
        this.category = category;
        return this;
    }

    public MobClick setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public MobClick setLabelName(String labelName) {
        this.labelName = labelName;
        return this;
    }

    public MobClick setValue(String value) {
        this.value = value;
        return this;
    }

    public MobClick setExtValueString(String extValue) {
        this.extValue = extValue;
        return this;
    }

    /**
     * Stored as its decimal string, which EventLogger parses back to the same long.
     */
    public MobClick setExtValueLong(long extValue) {
        this.extValue = String.valueOf(extValue);
        return this;
    }

    public MobClick setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }
}
