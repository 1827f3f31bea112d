// Stand-in for the vendor's EventDispatcher (base.thread.dispatch): submit(runnable) runs it on the main thread.
package com.ss.android.base.thread.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void submit(Runnable runnable) {
        MAIN.post(runnable);
    }
}
