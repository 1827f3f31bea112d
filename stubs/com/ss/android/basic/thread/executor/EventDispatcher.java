// Stand-in for the vendor's EventDispatcher (basic.thread.executor): runInBackground on a background thread,
// runOnMainThread on the main thread.
package com.ss.android.basic.thread.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "event-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private EventDispatcher() {
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
