// Stand-in for the vendor settings SDK: records which setting keys were read; reads are reported only in debug mode.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    public static volatile boolean debugEnabled;
    public static volatile boolean useOneSpForAppSettings;
    public static volatile boolean useOneSp;

    static final Set<String> EXPOSED = ConcurrentHashMap.newKeySet();

    ExposedManager() {
    }

    public static ExposedManager getInstance(Context context) {
        return new ExposedManager();
    }

    public void markExposed(String key) {
        EXPOSED.add(key);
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
