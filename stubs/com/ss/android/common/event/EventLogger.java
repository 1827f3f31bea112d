// Stand-in for the vendor's EventLogger: an event with a label, logged through AppLog.
package com.ss.android.common.event;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

public final class EventLogger {
    private EventLogger() {
    }

    public static void onEvent(Context context, String event, String label) {
        AppLog.onEvent(context, "umeng", event, label, 0L, 0L, null);
    }

    public static void logEvent(Context context, String event, String label) {
        onEvent(context, event, label);
    }
}
