// Stand-in for the vendor's thread-pool TaskExecutor: execute(runnable) runs it on a shared background pool.
package com.ss.android.base.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task-executor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
