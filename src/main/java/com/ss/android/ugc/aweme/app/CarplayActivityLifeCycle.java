/*
 * Counts started activities app-wide; the static volatile flag, true until the first start, can be
 * read from any thread.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app is in the background: no activity of it is started.
 */
public class CarplayActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    public static volatile boolean isBackground = true;
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // A count rather than a flag handles hand-over: when one activity opens another, the new
        // one starts before the old one stops, so the app never looks backgrounded.
        started++;
        isBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        isBackground = started <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
