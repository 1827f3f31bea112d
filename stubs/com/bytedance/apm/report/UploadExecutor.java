// Stand-in for the vendor APM SDK's upload executor: upload work runs in order on the APM background thread.
package com.bytedance.apm.report;

import com.bytedance.apm.thread.AsyncExecutor;

public final class UploadExecutor {
    private static final UploadExecutor INSTANCE = new UploadExecutor();

    private UploadExecutor() {
    }

    public static UploadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        AsyncExecutor.Holder.INSTANCE.post(task);
    }
}
