// Stand-in for the vendor APM SDK's second name of its async executor: the same instance as AsyncExecutor.
package com.bytedance.apm.async;

import com.bytedance.apm.thread.AsyncExecutor;

public final class AsyncTaskManager {
    private AsyncTaskManager() {
    }

    public static final class Holder {
        public static final AsyncExecutor INSTANCE = AsyncExecutor.Holder.INSTANCE;

        private Holder() {
        }
    }
}
