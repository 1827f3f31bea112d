/*
 * Static entry points that turn metric and log calls into events for the EventDispatcher. Each
 * monitor method first runs the caller's extra JSON through preProcessExtJson on the calling
 * thread, which copies it shallowly and stamps a timestamp. It then posts a Runnable to the shared
 * AsyncExecutor, which later builds a MonitorEvent or CommonLogEvent and dispatches it.
 * getExtraLog and copyJson are standalone helpers: one stamps in place, the other copies.
 */
package com.bytedance.apm;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.CommonLogEvent;
import com.bytedance.apm.data.event.MonitorEvent;
import com.bytedance.apm.thread.AsyncExecutor;
import com.ss.android.ugc.rhea.trace.MethodTrace;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use these methods to report metrics.
 */
public final class ApmAgent {

    /**
     * Reports a named metric with category and performance data; status is fixed at 0 and the
     * third MonitorEvent slot is left null.
     */
    public static void monitorEvent(final String name, final JSONObject metricCategory,
                                    final JSONObject perfData, JSONObject extJson) {
        MethodTrace.enter(22097L, "com.bytedance.apm.ApmAgent", "monitorEvent", false);
        // Processing happens before posting, so the timestamp records call time rather than the
        // later dispatch time, and later top-level edits to extJson do not reach the event;
        // metricCategory and perfData are captured as passed, without a copy here.
        final JSONObject processed = preProcessExtJson(extJson);
        AsyncExecutor.Holder.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                MethodTrace.enter(21931L, "com.bytedance.apm.ApmAgent$5", "run", false);
                EventDispatcher.getInstance().dispatch(new MonitorEvent(name, 0, null, metricCategory, perfData, processed));
                MethodTrace.exit(21931L, "com.bytedance.apm.ApmAgent$5", "run", false);
            }
        });
        MethodTrace.exit(22097L, "com.bytedance.apm.ApmAgent", "monitorEvent", false);
    }

    /**
     * Unlike preProcessExtJson, this stamps the given object in place and returns that same
     * object, creating a new one only for null. isNull is true both for a missing key and for an
     * explicit JSON null, so either case gets the current time while an existing value is kept.
     */
    public static JSONObject getExtraLog(JSONObject extLog) {
        MethodTrace.enter(22129L, "com.bytedance.apm.ApmAgent", "getExtraLog", false);
        if (extLog == null) {
            extLog = new JSONObject();
        }
        if (extLog.isNull("timestamp")) {
            try {
                extLog.put("timestamp", System.currentTimeMillis());
            } catch (JSONException e) {
                MethodTrace.caught(22129L, "com.bytedance.apm.ApmAgent", "getExtraLog", false);
                e.printStackTrace();
            }
        }
        MethodTrace.exit(22129L, "com.bytedance.apm.ApmAgent", "getExtraLog", false);
        return extLog;
    }

    /**
     * Reports only a name and status code; every JSON slot except the processed extra is null.
     */
    public static void monitorStatusRate(final String name, final int status, JSONObject extJson) {
        MethodTrace.enter(22152L, "com.bytedance.apm.ApmAgent", "monitorStatusRate", false);
        final JSONObject processed = preProcessExtJson(extJson);
        AsyncExecutor.Holder.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                MethodTrace.enter(22001L, "com.bytedance.apm.ApmAgent$8", "run", false);
                EventDispatcher.getInstance().dispatch(new MonitorEvent(name, status, null, null, null, processed));
                MethodTrace.exit(22001L, "com.bytedance.apm.ApmAgent$8", "run", false);
            }
        });
        MethodTrace.exit(22152L, "com.bytedance.apm.ApmAgent", "monitorStatusRate", false);
    }

    @Deprecated
    public static void monitorDuration(final String name, final JSONObject metricCategory, JSONObject extJson) {
        MethodTrace.enter(22161L, "com.bytedance.apm.ApmAgent", "monitorDuration", false);
        final JSONObject processed = preProcessExtJson(extJson);
        AsyncExecutor.Holder.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                MethodTrace.enter(22026L, "com.bytedance.apm.ApmAgent$9", "run", false);
                EventDispatcher.getInstance().dispatch(new MonitorEvent(name, 0, metricCategory, null, null, processed));
                MethodTrace.exit(22026L, "com.bytedance.apm.ApmAgent$9", "run", false);
            }
        });
        MethodTrace.exit(22161L, "com.bytedance.apm.ApmAgent", "monitorDuration", false);
    }

    @Deprecated
    public static void monitorStatusAndDuration(final String name, final int status, final JSONObject metricCategory, JSONObject extJson) {
        MethodTrace.enter(22186L, "com.bytedance.apm.ApmAgent", "monitorStatusAndDuration", false);
        final JSONObject processed = preProcessExtJson(extJson);
        AsyncExecutor.Holder.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                MethodTrace.enter(21710L, "com.bytedance.apm.ApmAgent$11", "run", false);
                EventDispatcher.getInstance().dispatch(new MonitorEvent(name, status, metricCategory, null, null, processed));
                MethodTrace.exit(21710L, "com.bytedance.apm.ApmAgent$11", "run", false);
            }
        });
        MethodTrace.exit(22186L, "com.bytedance.apm.ApmAgent", "monitorStatusAndDuration", false);
    }

    /**
     * Sends a CommonLogEvent rather than a MonitorEvent, with false as its third argument.
     */
    public static void monitorCommonLog(final String serviceName, JSONObject extJson) {
        MethodTrace.enter(22191L, "com.bytedance.apm.ApmAgent", "monitorCommonLog", false);
        // Two trace ids are opened here and closed in reverse order at the end, which keeps the
        // enter and exit calls nested.
        MethodTrace.enter(22210L, "com.bytedance.apm.ApmAgent", "monitorCommonLog", false);
        final JSONObject processed = preProcessExtJson(extJson);
        AsyncExecutor.Holder.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                MethodTrace.enter(21757L, "com.bytedance.apm.ApmAgent$13", "run", false);
                EventDispatcher.getInstance().dispatch(new CommonLogEvent(serviceName, processed, false));
                MethodTrace.exit(21757L, "com.bytedance.apm.ApmAgent$13", "run", false);
            }
        });
        MethodTrace.exit(22210L, "com.bytedance.apm.ApmAgent", "monitorCommonLog", false);
        MethodTrace.exit(22191L, "com.bytedance.apm.ApmAgent", "monitorCommonLog", false);
    }

    /**
     * Returns a shallow copy of extLog, or null for null. Nested objects stay shared with the
     * caller's JSON, and no timestamp is added.
     */
    public static JSONObject copyJson(JSONObject extLog) {
        MethodTrace.enter(26939L, "com.bytedance.apm.util.JsonUtils", "copyJson2", false);
        JSONObject copy = null;
        // A null input yields null, not an empty object; preProcessExtJson replaces that null with
        // a fresh object.
        if (extLog != null) {
            Iterator<String> keys = extLog.keys();
            if (keys != null) {
                copy = new JSONObject();
                try {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        copy.put(key, extLog.opt(key));
                    }
                } catch (JSONException e) {
                    MethodTrace.caught(26939L, "com.bytedance.apm.util.JsonUtils", "copyJson2", false);
                    // If a put fails partway, the original object itself is returned instead of a
                    // partial copy, so a later stamp by preProcessExtJson would write into the
                    // object the caller passed in.
                    copy = extLog;
                }
            }
        }
        MethodTrace.exit(26939L, "com.bytedance.apm.util.JsonUtils", "copyJson2", false);
        return copy;
    }

    /**
     * Returns a new object holding extLog's top-level entries, plus a timestamp when none is set.
     * For example, {"a":1} becomes {"a":1,"timestamp":<now in ms>}, {"timestamp":5} keeps 5, and a
     * null input gives {"timestamp":<now>}.
     */
    public static JSONObject preProcessExtJson(JSONObject extLog) {
        MethodTrace.enter(22287L, "com.bytedance.apm.ApmAgent", "preProcessExtJson", false);
        JSONObject processed;
        try {
            // Shallow copy of the extra json
            processed = copyJson(extLog);
            if (processed == null) {
                processed = new JSONObject();
            }
            if (processed.isNull("timestamp")) {
                processed.put("timestamp", System.currentTimeMillis());
            }
        } catch (Exception e) {
            MethodTrace.caught(22287L, "com.bytedance.apm.ApmAgent", "preProcessExtJson", false);
            MethodTrace.exit(22287L, "com.bytedance.apm.ApmAgent", "preProcessExtJson", false);
            return extLog;
        }
        MethodTrace.exit(22287L, "com.bytedance.apm.ApmAgent", "preProcessExtJson", false);
        return processed;
    }


}
