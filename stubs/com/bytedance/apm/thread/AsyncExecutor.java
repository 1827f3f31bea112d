// Stand-in for the vendor APM SDK's async executor: runs posted work in order on one background thread.
package com.bytedance.apm.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "apm-async");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncExecutor() {
    }

    public void post(Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

    public static final class Holder {
        public static final AsyncExecutor INSTANCE = new AsyncExecutor();

        private Holder() {
        }
    }
}
