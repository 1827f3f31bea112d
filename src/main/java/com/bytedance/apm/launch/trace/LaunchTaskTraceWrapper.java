/*
 * Plain holder for one launch task's info, span and start time. The constructor sets the started
 * flag to a fresh AtomicBoolean(false), so threads sharing the instance can flip it once with
 * compareAndSet.
 */
package com.bytedance.apm.launch.trace;

import com.bytedance.apm.tracing.task.LaunchTaskInfo;
import com.bytedance.apm.tracing.task.span.LaunchTaskSpan;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LaunchTaskTraceWrapper {
    public LaunchTaskInfo info;
    public LaunchTaskSpan span;
    public long startTime;
    public AtomicBoolean started;

    public LaunchTaskTraceWrapper() {
        MethodTracer.enter(24211L, "com.bytedance.apm.launch.trace.LaunchTaskTraceWrapper", "<init>", false);
        this.started = new AtomicBoolean(false);
        MethodTracer.exit(24211L, "com.bytedance.apm.launch.trace.LaunchTaskTraceWrapper", "<init>", false);
    }
}
