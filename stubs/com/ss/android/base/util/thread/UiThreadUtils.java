// Stand-in for the base library's UiThreadUtils: runs a task on the main thread.
package com.ss.android.base.util.thread;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadUtils() {
    }

    public static void postOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
