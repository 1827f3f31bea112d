/*
 * Shuts the app down from the main screen by extending the base quit helper. Back presses go to
 * the base handling. doQuit runs the shutdown: it prepares to quit, stops the speed service when a
 * carplay environment exists, finishes the activity, releases the shared player and disables the
 * feed manager. Errors during shutdown are reported and not rethrown, so callers never see them.
 */
package com.ss.android.ugc.aweme.main;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.newmedia.ActivityQuitHelper;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.carplay.CarplayController;
import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class MainHelper extends ActivityQuitHelper {
    public MainHelper(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean onBackPressed() {
        MethodTracer.onMethodEnter(31480L, "com.ss.android.ugc.aweme.main.MainHelper", "onBackPressed", false);
        boolean d = handleBackPressed();
        MethodTracer.onMethodExit(31480L, "com.ss.android.ugc.aweme.main.MainHelper", "onBackPressed", false);
        return d;
    }

    @Override
    public final void doQuit() {
        MethodTracer.onMethodEnter(31587L, "com.ss.android.ugc.aweme.main.MainHelper", "doQuit", false);
        try {
            prepareQuit();
            // With no activity, the application context is used instead, so the speed service can
            // still be stopped.
            if (activity == null) {
                Context applicationContext = AwemeApplication.getApplication().getApplicationContext();
                if (applicationContext != null) {
                    stopService(applicationContext);
                }
            }
            // The quitting flag is set whether or not an activity is attached.
            this.quitting = true;
            if (activity != null) {
                activity.finish();
                stopService(activity);
            }
            Logger.i("quit-test", "quit app");
            PlayerController.INSTANCE.release();
            AwemeManager.getInstance().enabled = false;
            // Dropping the activity reference means a second doQuit takes the application-context
            // path above.
            activity = null;
        } catch (Exception e) {
            MethodTracer.onMethodError(31587L, "com.ss.android.ugc.aweme.main.MainHelper", "doQuit", false);
            ExceptionReporter.report(e);
        }
        MethodTracer.onMethodExit(31587L, "com.ss.android.ugc.aweme.main.MainHelper", "doQuit", false);
    }

    /**
     * Does nothing when no carplay environment is available.
     */
    private static void stopService(Context context) {
        MethodTracer.onMethodEnter(31623L, "com.ss.android.ugc.aweme.main.MainHelper", "stopService", false);
        CarplayEnv carplayEnv = CarplayController.getCarplayEnv();
        if (carplayEnv != null) {
            carplayEnv.getSpeedEnv().stopSpeedService(context);
        }
        MethodTracer.onMethodExit(31623L, "com.ss.android.ugc.aweme.main.MainHelper", "stopService", false);
    }

    /**
     * Runs doQuit directly. Its own catch reports any Exception that escapes doQuit instead of
     * letting it reach the caller.
     */
    public final void quitImmediately() {
        MethodTracer.onMethodEnter(31659L, "com.ss.android.ugc.aweme.main.MainHelper", "quitImmediately", false);
        try {
            doQuit();
        } catch (Exception e) {
            MethodTracer.onMethodError(31659L, "com.ss.android.ugc.aweme.main.MainHelper", "quitImmediately", false);
            ExceptionReporter.report(e);
        }
        MethodTracer.onMethodExit(31659L, "com.ss.android.ugc.aweme.main.MainHelper", "quitImmediately", false);
    }
}
