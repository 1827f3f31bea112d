/*
 * Holds the settings for one new thread pool. A Builder created for a pool type starts with
 * defaults, and code in this package adjusts its fields. build then copies those fields into a
 * ThreadPoolOptions, which ThreadPoolProvider hands to its executor factory.
 */
package com.ss.android.ugc.aweme.thread;

import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 根据这里的配置来生成一个新的线程池
 */
public final class ThreadPoolOptions {
    public ThreadPoolType type;
    public String threadName;
    public int coreSize;
    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler rejectedHandler;
    public long keepAliveTime;

    public ThreadFactory threadFactory;

    /**
     * Copies references, not contents. The work queue, handler and thread factory objects are
     * shared with the builder, so two options built from one builder use the same queue instance.
     */
    private ThreadPoolOptions(Builder builder) {
        MethodTracer.methodEnter(2247L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions", "<init>", false);
        this.type = builder.type;
        this.threadName = builder.threadName;
        this.coreSize = builder.coreSize;
        this.workQueue = builder.workQueue;
        this.rejectedHandler = builder.rejectedHandler;
        this.keepAliveTime = builder.keepAliveTime;
        this.threadFactory = builder.threadFactory;
        MethodTracer.methodExit(2247L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions", "<init>", false);
    }

    /**
     * The type is stored without any check, so a null type reaches the options as null.
     */
    public static Builder newBuilder(ThreadPoolType type) {
        MethodTracer.methodEnter(2251L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions", "newBuilder", false);
        Builder builder = new Builder(type);
        MethodTracer.methodExit(2251L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions", "newBuilder", false);
        return builder;
    }

    /**
     * Only threadName is public; the other fields can be set only from this package, as
     * ThreadPoolHelper does with coreSize.
     */
    public static final class Builder {
        ThreadPoolType type;
        public String threadName;

        ThreadFactory threadFactory;

        /**
         * Defaults are one core thread, an unbounded LinkedBlockingQueue, AbortPolicy (which
         * throws RejectedExecutionException on rejection) and a keepAliveTime of -1. threadName
         * and threadFactory stay null unless set.
         */
        int coreSize = 1;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.AbortPolicy();
        long keepAliveTime = -1;

        private Builder(ThreadPoolType type) {
            MethodTracer.methodEnter(2416L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions$Builder", "<init>", false);
            this.type = type;
            MethodTracer.methodExit(2416L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions$Builder", "<init>", false);
        }

        public final ThreadPoolOptions build() {
            MethodTracer.methodEnter(2422L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions$Builder", "build", false);
            ThreadPoolOptions options = new ThreadPoolOptions(this);
            MethodTracer.methodExit(2422L, "com.ss.android.ugc.aweme.thread.ThreadPoolOptions$Builder", "build", false);
            return options;
        }
    }
}
