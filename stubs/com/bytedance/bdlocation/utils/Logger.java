// Stand-in for the location SDK's logger: writes to logcat.
package com.bytedance.bdlocation.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "BDLocation";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
