// Stand-in for the UI kit's ActivityHooks: the listener the kit's activities tell when they resume.
package com.bytedance.ies.uikit.base;

import android.app.Activity;

public final class ActivityHooks {
    public static volatile OnActivityResumeListener resumeListener;

    private ActivityHooks() {
    }

    public interface OnActivityResumeListener {
        void onActivityResumed(Activity activity);
    }
}
