// Stand-in for the vendor settings SDK: read reports of setting keys, made only in debug mode.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

public class ExposedManager {
    public static volatile boolean debugEnabled;
    public static volatile boolean useOneSpForAppSettings;
    public static volatile boolean useOneSp;

    ExposedManager() {
    }

    public static ExposedManager getInstance(Context context) {
        return new ExposedManager();
    }

    /** Nothing keeps the read keys: a read is only reported, through shouldReport. */
    public void markExposed(String key) {
    }

    public void expose(String key) {
        markExposed(key);
    }

    public static boolean shouldReport(String key) {
        return debugEnabled;
    }

    public static boolean shouldReportRead(String key) {
        return shouldReport(key);
    }

    public static boolean needReportAccess(String key) {
        return shouldReport(key);
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static long getAccessTime() {
        return getTime();
    }

    public static long currentTime() {
        return getTime();
    }
}
