// Stand-in for the vendor settings SDK: the context of the settings config.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

/** SettingsContextHolder and SettingsEnvironment are its other names. */
public class SettingsContext {
    private static volatile Context context;

    SettingsContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SettingsContext.context = context;
    }
}
