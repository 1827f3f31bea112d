// Stand-in for the vendor APM SDK's log upload task: with no collection server here, running it hands the
// request (time window and extra list) to the in-memory event dispatcher.
package com.bytedance.apm.entity;

import com.bytedance.apm.data.dispatch.EventDispatcher;

import java.util.List;

public final class UploadTask implements Runnable {
    public final long minTime;
    public final long maxTime;
    public final List<String> extra;

    public UploadTask(long minTime, long maxTime, List<String> extra) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.extra = extra;
    }

    @Override
    public void run() {
        EventDispatcher.getInstance().dispatch(this);
    }
}
