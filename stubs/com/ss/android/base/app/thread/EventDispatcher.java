// Stand-in for the vendor's EventDispatcher (base.app.thread): postDelayed(runnable, ms) runs it on the main thread after the delay.
package com.ss.android.base.app.thread;

import android.os.Handler;
import android.os.Looper;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
