/*
 * Every level goes through log, which hands the priority, tag and message straight to
 * android.util.Log.println; print writes at debug level, not info.
 */
package com.lynx.tasm.base;

import android.util.Log;

/**
 * Engine logging; levels are those of android.util.Log (3 debug, 4 info, 5 warn, 6 error).
 */
public final class LLog {
    private LLog() {
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }
}
