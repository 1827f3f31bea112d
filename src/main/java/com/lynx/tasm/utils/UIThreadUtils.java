/*
 * Makes a new main-thread Handler on each call; the runnable always runs later, after the current
 * main-thread task returns.
 */
package com.lynx.tasm.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadUtils {
    private UIThreadUtils() {
    }

    /**
     * Posts the runnable to the main thread, even when called there.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
