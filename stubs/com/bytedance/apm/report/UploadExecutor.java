// Stand-in for the vendor APM SDK's upload executor: runs upload work in order on one background thread.
package com.bytedance.apm.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadExecutor {
    private static final UploadExecutor INSTANCE = new UploadExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "apm-upload");
        thread.setDaemon(true);
        return thread;
    });

    private UploadExecutor() {
    }

    public static UploadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }
}
