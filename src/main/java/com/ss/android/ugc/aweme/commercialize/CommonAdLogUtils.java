/*
 * Turns the ad info's boxed creative and group ids into a string and a long, using "0" and 0 when
 * either is null, then hands both with the tag, label and JSON payload to AdLogHelper.doAdEvent.
 * Nested MethodTracer enter and exit pairs, each with a matching id and step name, wrap the id
 * lookups and the forwarding call inside the outer pair for onV1AdEvent.
 */
package com.ss.android.ugc.aweme.commercialize;

import com.ss.android.ugc.aweme.app.event.AdLogHelper;
import com.ss.android.ugc.aweme.feed.model.FeedAdInfo;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONObject;

/**
 * Fills in defaults for missing ad ids before forwarding a v1 ad event to AdLogHelper.
 */
public final class CommonAdLogUtils {
    /**
     * adData is dereferenced without a check, so a null value throws NullPointerException before
     * anything is logged.
     */
    public static void onV1AdEvent(String tag, String label, JSONObject jsonObject,
                                   FeedAdInfo adData) {
        MethodTracer.enter(17285L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "onV1AdEvent",
            false);
        // Example: a creative id of 123L becomes "123", and a null id keeps "0".
        String creativeId = "0";
        MethodTracer.enter(17290L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "getCreativeId",
            false);
        Long l = adData.getCreativeId();
        if (l != null) {
            creativeId = String.valueOf(l);
        }
        MethodTracer.exit(17290L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "getCreativeId",
            false);
        // Unboxing happens only after the null check, so a missing group id leaves 0 rather than
        // throwing.
        long gorupId = 0;
        MethodTracer.enter(17288L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "getGroupId",
            false);
        Long groupIdValue = adData.getGroupId();
        if (groupIdValue != null) {
            gorupId = groupIdValue;
        }
        MethodTracer.exit(17288L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "getGroupId",
            false);

        MethodTracer.enter(17286L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "doV1AdEvent",
            false);
        // The last argument to doAdEvent is always null here.
        AdLogHelper.doAdEvent(tag, label, jsonObject, creativeId, gorupId, null);
        MethodTracer.exit(17286L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "doV1AdEvent",
            false);
        MethodTracer.exit(17285L, "com.ss.android.ugc.aweme.commercialize.CommonAdLogUtils", "onV1AdEvent",
            false);
    }
}
