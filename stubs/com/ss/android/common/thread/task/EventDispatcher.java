// Stand-in for the vendor's EventDispatcher (thread.task): runAsync on a background thread, runOnMainThread on the main one.
package com.ss.android.common.thread.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "event-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private EventDispatcher() {
    }

    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
