// Stand-in for the vendor settings SDK: the other name of LocalSettingsCache.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class SettingsFetcher extends LocalSettingsCache {
    private SettingsFetcher(Context context) {
        super(context);
    }

    public static SettingsFetcher getInstance(Context context) {
        return new SettingsFetcher(context);
    }
}
