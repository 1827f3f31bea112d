// Stand-in for the vendor's EventDispatcher (base.thread.executor): post runs a runnable on a background thread,
// postToMain on the main thread.
package com.ss.android.base.thread.executor;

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

    public static void post(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
