// Stand-in for the vendor's EventDispatcher (base.thread.task): runs runnables on the main thread, now or after a delay.
package com.ss.android.base.thread.task;

import android.os.Handler;
import android.os.Looper;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
