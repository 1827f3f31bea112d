// Stand-in for the news-media library's AppSettings: build values (such as "release_build") from the manifest meta-data.
package com.ss.android.newmedia.config;

import android.content.Context;

public final class AppSettings {
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    public String getString(String key, String defaultValue) {
        return com.ss.android.newmedia.a.b_2.a(context).a(key, defaultValue);
    }
}
