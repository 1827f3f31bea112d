// Stand-in for the vendor settings SDK: the context of the settings config (SettingsContextHolder and
// SettingsEnvironment are its other names).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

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
