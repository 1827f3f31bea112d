/*
 * Measures the time from the tracker's creation to the first resume of the feed recommendation
 * fragment, and reports it once. getInstance creates the single tracker and starts its stopwatch,
 * so the first call sets the start point. monitorFeedRecommendFragmentOnResume then sends the
 * elapsed milliseconds to AwemeMonitor, but only in the main process and only the first time.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.google.common.base.Stopwatch;
import com.ss.android.common.util.AppUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.TimeUnit;

public final class StartupTracker {
    private static final String TAG = StartupTracker.class.getSimpleName();

    private final Context context;
    private final boolean isMainProcess;
    private final Stopwatch stopwatch;

    private static StartupTracker instance;
    /**
     * 1 until the first report and 2 after it; no other value is assigned, so later resumes are
     * ignored.
     */
    private int resumeState;

    /**
     * resumeState starts at 1. The stopwatch is started at creation, so elapsed time counts
     * from when the tracker is created.
     */
    private StartupTracker(Context context) {
        MethodTracer.onEnter(6810L, "com.ss.android.ugc.aweme.app.StartupTracker", "<init>", false);
        this.resumeState = 1;
        this.context = context;
        this.isMainProcess = AppUtils.isMainProcess(this.context);
        this.stopwatch = Stopwatch.createStarted();
        MethodTracer.onExit(6810L, "com.ss.android.ugc.aweme.app.StartupTracker", "<init>", false);
    }

    /**
     * Synchronized both as a static method and on the class object, which is the same monitor.
     * Only the first caller's context is kept.
     */
    public static synchronized StartupTracker getInstance(Context context) {
        StartupTracker startupTracker;
        synchronized (StartupTracker.class) {
            MethodTracer.onEnter(6813L, "com.ss.android.ugc.aweme.app.StartupTracker", "get", false);
            if (instance == null) {
                instance = new StartupTracker(context);
            }
            startupTracker = instance;
            MethodTracer.onExit(6813L, "com.ss.android.ugc.aweme.app.StartupTracker", "get", false);
        }
        return startupTracker;
    }

    public final void monitorFeedRecommendFragmentOnResume() {
        MethodTracer.onEnter(6824L, "com.ss.android.ugc.aweme.app.StartupTracker", "monitorFeedRecommendFragmentOnResume", false);
        if (this.isMainProcess && this.resumeState == 1) {
            // Elapsed time is read while the stopwatch keeps running, so it covers construction up
            // to this resume.
            AwemeMonitor.monitorDirectOnTimer("aweme_app_performance", "feed_recommend_fragment_on_resumed", this.stopwatch.elapsed(TimeUnit.MILLISECONDS));
            // Set after the report, so a second resume in the same process does nothing.
            this.resumeState = 2;
            Logger.d(TAG, "monitorFeedRecommendFragmentOnResume: " + this.stopwatch.toString());
        }
        MethodTracer.onExit(6824L, "com.ss.android.ugc.aweme.app.StartupTracker", "monitorFeedRecommendFragmentOnResume", false);
    }
}
