// Stand-in for the news-media library's ActivityQuitHelper: back twice within two seconds quits (finishes the activity).
package com.ss.android.newmedia;

import android.app.Activity;
import android.os.SystemClock;

public class ActivityQuitHelper {
    private static final long QUIT_INTERVAL_MS = 2000L;

    protected Activity activity;
    protected boolean quitting;
    private long lastBackPressTime;

    public ActivityQuitHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        quitting = false;
        lastBackPressTime = 0L;
    }

    /** A back press the helper does not take quits at once. */
    public void goBack() {
        if (!onBackPressed()) {
            doQuit();
        }
    }

    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /** False without an activity; otherwise the press is taken, and a second one within the interval quits. */
    protected boolean handleBackPressed() {
        if (activity == null) {
            return false;
        }
        if (quitting) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastBackPressTime != 0L && now - lastBackPressTime < QUIT_INTERVAL_MS) {
            doQuit();
        } else {
            lastBackPressTime = now;
        }
        return true;
    }

    protected void prepareQuit() {
        lastBackPressTime = 0L;
    }

    public void doQuit() {
        prepareQuit();
        quitting = true;
        if (activity != null) {
            activity.finish();
        }
    }
}
