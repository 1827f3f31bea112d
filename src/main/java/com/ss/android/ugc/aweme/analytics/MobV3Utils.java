/*
 * Sends analytics events through EventLogger. Each event is built by a MobEventBuilder that merges
 * an optional JSON object with value and label fields. The two convenience methods forward to
 * sendMobEvent, so every event follows the same build-and-log path, and each method wraps its work
 * in a MethodTracer enter/exit pair under its own id.
 */
package com.ss.android.ugc.aweme.analytics;

import com.ss.android.ugc.aweme.app.event.MobEventBuilder;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONObject;

public final class MobV3Utils {
    public static void sendMobEvent(String eventTag, String value, String labelName, String labelValue, JSONObject jsonObject) {
        MethodTracer.enter(30317L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
        // The JSON fields are appended before the value and labels are set, and the builder's
        // params map is what gets logged.
        EventLogger.onEvent(eventTag, MobEventBuilder.newBuilder().appendJson(jsonObject).setValue(value).setLabelName(labelName).setLabelValue(labelValue).params);
        MethodTracer.exit(30317L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
    }

    public static void sendMobEventAt(String eventTag, String labelName, String item, long itemId, JSONObject jsonObject) {
        MethodTracer.enter(30362L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
        // The numeric id is turned into text before forwarding, so an itemId of 42L is sent as the
        // label value "42".
        sendMobEvent(eventTag, labelName, item, String.valueOf(itemId), jsonObject);
        MethodTracer.exit(30362L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
    }

    public static void sendMobEventBasic(String eventTag, JSONObject jsonObject) {
        MethodTracer.enter(30542L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
        sendMobEvent(eventTag, null, null, null, jsonObject);
        MethodTracer.exit(30542L, "com.ss.android.ugc.aweme.util.MobV3Utils", "mob", false);
    }
}
