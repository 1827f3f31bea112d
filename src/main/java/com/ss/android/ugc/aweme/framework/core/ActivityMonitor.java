/*
 * A process-wide singleton: lifecycle code calls setCurrentActivity with the resumed activity and
 * with null on pause, and other code reads it back. Activities are held only by weak references,
 * so a destroyed one can be collected and then reads as null.
 */
package com.ss.android.ugc.aweme.framework.core;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.applog.GlobalContext;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front (set on resume, cleared on pause) and the build's debug flag and
 * channel.
 */
public final class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public boolean debugVersion;
    public String channel;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private WeakReference<Activity> top = new WeakReference<>(null);

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
        if (activity != null) {
            // A null clears only current; top keeps the last activity that was not null.
            top = new WeakReference<>(activity);
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    /** The last activity that came to the front, even while it is paused. */
    public Activity getTopActivity() {
        return top.get();
    }

    public Context getContext() {
        Activity activity = getCurrentActivity();
        // Falls back to the application-wide context from GlobalContext when no activity is in
        // front.
        return activity != null ? activity : GlobalContext.getContext();
    }
}
