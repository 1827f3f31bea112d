// Stand-in for the vendor settings SDK: the other name of LocalSettingsCache.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class LocalSettings extends LocalSettingsCache {
    private LocalSettings(Context context) {
        super(context);
    }

    public static LocalSettings getInstance(Context context) {
        return new LocalSettings(context);
    }
}
