package com.ss.android.ugc.aweme.common;

import com.bytedance.common.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's analytics entry. A v1 event is sent as {"category", "tag", "label", "value",
 * "ext_value", "ext_json"} and a v3 event as {"event", "params"}; each goes to the sender, which
 * by default writes it to the log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    /**
     * Takes each finished event record.
     */
    public interface Sender {
        void send(JSONObject event);
    }

    private static final Sender LOG_SENDER = event -> Logger.d(TAG, event.toString());
    private static volatile Sender sender = LOG_SENDER;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-logger");
        thread.setDaemon(true);
        return thread;
    });

    protected EventLogger() {
    }

    /**
     * A null sender puts back the log sender.
     */
    public static void setSender(Sender newSender) {
        sender = newSender != null ? newSender : LOG_SENDER;
    }

    /**
     * The one thread that callers use to build their events off the main thread.
     */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void onEvent(MobClick mobClick) {
        if (mobClick == null) {
            return;
        }
        onEvent(mobClick.category, mobClick.eventName, mobClick.labelName, mobClick.value,
                mobClick.extValue, mobClick.jsonObject);
    }

    public static void onEvent(String category, String tag, String label, String value, long extValue,
                               JSONObject extJson) {
        onEvent(category, tag, label, value, String.valueOf(extValue), extJson);
    }

    public static void onEvent(String tag, String label, long value, long extValue) {
        onEvent("umeng", tag, label, String.valueOf(value), String.valueOf(extValue), null);
    }

    public static void onEvent(String tag, String label, String value, String extValue, JSONObject extJson) {
        onEvent("umeng", tag, label, value, extValue, extJson);
    }

    /**
     * A v3 event: a name and its params.
     */
    public static void onEvent(String event, JSONObject params) {
        onEventV3(event, params);
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params != null ? params : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sender.send(record);
    }

    public static void logEvent(String tag, String label, String value, long extValue) {
        onEvent("umeng", tag, label, value, String.valueOf(extValue), null);
    }

    public static void logEvent(String tag, String label, String value, long extValue, JSONObject extJson) {
        onEvent("umeng", tag, label, value, String.valueOf(extValue), extJson);
    }

    public static void logEvent(String tag, String label, long value, long extValue) {
        onEvent(tag, label, value, extValue);
    }

    public static void logEvent(String tag, String label, String value, String extValue) {
        onEvent("umeng", tag, label, value, extValue, null);
    }

    private static void onEvent(String category, String tag, String label, String value, String extValue,
                                JSONObject extJson) {
        JSONObject record = new JSONObject();
        try {
            record.put("category", category);
            record.put("tag", tag);
            record.put("label", label);
            record.put("value", value);
            record.put("ext_value", extValue);
            record.put("ext_json", extJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sender.send(record);
    }
}
