// Stand-in for the vendor's EventDispatcher (util.task): post(runnable) runs it on the main thread.
package com.ss.android.common.util.task;

import android.os.Handler;
import android.os.Looper;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
