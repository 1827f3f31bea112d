// Stand-in for the vendor's EventDispatcher (base.thread.task): runs runnables on the main thread, now or after a delay,
// and keeps the listeners registered with it.
package com.ss.android.base.thread.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Object> LISTENERS = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void register(Object listener) {
        LISTENERS.add(listener);
    }
}
