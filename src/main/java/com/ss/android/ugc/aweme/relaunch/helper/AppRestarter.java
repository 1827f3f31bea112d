/*
 * Static helper with no instances; a null activity, or an app without a launcher activity, leaves
 * everything as it is.
 */
package com.ss.android.ugc.aweme.relaunch.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app over from its launcher screen in a fresh task, closing the screens of the old one.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they empty the old task
        // before the launcher screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
