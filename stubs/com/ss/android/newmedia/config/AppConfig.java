// Stand-in for the news-media library's AppConfig: build values (such as "release_build") from the manifest meta-data.
package com.ss.android.newmedia.config;

import android.content.Context;

public final class AppConfig {
    private final Context context;

    private AppConfig(Context context) {
        this.context = context;
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public String getString(String key, String defaultValue) {
        return com.ss.android.newmedia.a.b_2.a(context).a(key, defaultValue);
    }
}
