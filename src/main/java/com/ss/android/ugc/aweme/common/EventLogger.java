/*
 * Every v1 overload fills in the "umeng" category where none is given and funnels into the private
 * onEvent. That method parses value and ext value to long and hands the event to AppLog with the
 * global context. v3 events pass straight through. The shared single-thread executor is offered to
 * callers for background work.
 */
package com.ss.android.ugc.aweme.common;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.GlobalContext;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's analytics entry. A v1 event (category, tag, label, value, ext value, ext JSON) and a
 * v3 event (a name and its params) each go to AppLog; a value or ext value that is not a number
 * goes as 0.
 */
public class EventLogger {
    /**
     * One daemon thread: tasks run one at a time in submission order, and the thread doesn't keep
     * the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-logger");
        thread.setDaemon(true);
        return thread;
    });

    protected EventLogger() {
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
        // Unset MobClick fields stay null; a null value or ext value parses to 0 below.
        onEvent(mobClick.category, mobClick.eventName, mobClick.labelName, mobClick.value,
                mobClick.extValue, mobClick.jsonObject);
    }

    public static void onEvent(String category, String tag, String label, String value, long extValue,
                               JSONObject extJson) {
        // The long is turned into a string only to be parsed back by toLong, so any long passes
        // through unchanged.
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
        AppLog.onEventV3(event, params);
    }

    public static void logEvent(String tag, String label, String value, long extValue) {
        onEvent("umeng", tag, label, value, String.valueOf(extValue), null);
    }

    public static void logEvent(String tag, String label, String value, long extValue, JSONObject extJson) {
        onEvent("umeng", tag, label, value, String.valueOf(extValue), extJson);
    }

    /**
     * Routes to the long overload, so both numbers take the same string round trip.
     */
    public static void logEvent(String tag, String label, long value, long extValue) {
        onEvent(tag, label, value, extValue);
    }

    public static void logEvent(String tag, String label, String value, String extValue) {
        onEvent("umeng", tag, label, value, extValue, null);
    }

    private static void onEvent(String category, String tag, String label, String value, String extValue,
                                JSONObject extJson) {
        AppLog.onEvent(GlobalContext.getContext(), category, tag, label, toLong(value), toLong(extValue), extJson);
    }

    /**
     * Example: "42" gives 42, while "4.2", "abc", null and "9223372036854775808" (past
     * Long.MAX_VALUE) all throw NumberFormatException and give 0.
     */
    private static long toLong(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
