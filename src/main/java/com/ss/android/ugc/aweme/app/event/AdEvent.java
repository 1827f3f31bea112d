/*
 * Carries one ad event from a builder, whose public fields the caller fills, to a single
 * EventLogger.onEvent call. The constructor copies those fields, so reassigning a builder field
 * afterwards does not alter an event already built.
 */
package com.ss.android.ugc.aweme.app.event;

import com.ss.android.ugc.aweme.common.EventLogger;

import org.json.JSONObject;

/**
 * One v1 ad event, sent under the "umeng" category with the creative id as value and the group
 * id as extra value.
 */
public class AdEvent {
    private final String tag;
    private final String label;
    private final long value;
    private final long groupId;
    private final JSONObject extJson;

    AdEvent(AdEventBuilder builder) {
        this.tag = builder.tag;
        this.label = builder.label;
        this.value = builder.value;
        this.groupId = builder.groupId;
        this.extJson = builder.extJson;
    }

    public void send() {
        // value is sent as its decimal string, so 123 becomes "123"; a builder whose value was
        // never set sends "0".
        EventLogger.onEvent("umeng", tag, label, String.valueOf(value), groupId, extJson);
    }

    public static class AdEventBuilder {
        public String tag;
        public String label;
        public long value;
        public long groupId;
        public JSONObject extJson;

        public AdEvent build() {
            return new AdEvent(this);
        }
    }
}
