/*
 * Turns a ThreadPoolOptions into an executor. A thread factory or work queue given in the options
 * is used as it is. Otherwise NamedThreadFactory names the threads, and the fixed-size pools get
 * an unbounded LinkedBlockingQueue. The rejected-execution handler is passed to every pool, and
 * the keep-alive time applies to all pools but SCHEDULED.
 */
package com.ss.android.ugc.aweme.thread;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a pool for each type: IO grows as needed, DEFAULT has one thread per processor,
 * BACKGROUND runs at background priority, SCHEDULED and FIXED have coreSize threads and SERIAL has
 * one. A keepAliveTime below 0 means 30 seconds.
 */
final class DefaultExecutorFactory implements ThreadPoolProvider.ExecutorFactory {
    private static final long DEFAULT_KEEP_ALIVE_MS = 30_000L;

    @Override
    public ExecutorService newExecutor(ThreadPoolOptions options) {
        // For example, -1 becomes 30000 ms, while 0 is kept as given.
        long keepAlive = options.keepAliveTime < 0 ? DEFAULT_KEEP_ALIVE_MS : options.keepAliveTime;
        ThreadFactory factory = options.threadFactory != null ? options.threadFactory
                : new NamedThreadFactory(name(options), options.type == ThreadPoolType.BACKGROUND);
        int cpus = Math.max(1, Runtime.getRuntime().availableProcessors());
        switch (options.type) {
            case IO:
                // SynchronousQueue holds no task, so each submission goes to an idle thread or to
                // a new one; threads idle longer than keepAlive end.
                return new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAlive, TimeUnit.MILLISECONDS,
                        new SynchronousQueue<>(), factory, options.rejectedHandler);
            case SCHEDULED:
                // A coreSize of 0 or below still gives one thread.
                return new ScheduledThreadPoolExecutor(Math.max(1, options.coreSize), factory, options.rejectedHandler);
            case SERIAL:
                return pool(1, keepAlive, options, factory);
            case DEFAULT:
                return pool(cpus, keepAlive, options, factory);
            case BACKGROUND:
                // At most two threads: 8 processors give 2, and one processor gives 1.
                return pool(Math.max(1, Math.min(2, cpus)), keepAlive, options, factory);
            default:
                return pool(Math.max(1, options.coreSize), keepAlive, options, factory);
        }
    }

    private static ExecutorService pool(int size, long keepAlive, ThreadPoolOptions options, ThreadFactory factory) {
        // Core and maximum size are equal, so the pool never grows past size. Extra tasks wait in
        // the queue and reach rejectedHandler only when a bounded queue is full.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, keepAlive, TimeUnit.MILLISECONDS,
                options.workQueue != null ? options.workQueue : new LinkedBlockingQueue<>(), factory,
                options.rejectedHandler);
        // allowCoreThreadTimeOut rejects a keep-alive of 0, so it is switched on only for a
        // positive time.
        executor.allowCoreThreadTimeOut(keepAlive > 0);
        return executor;
    }

    private static String name(ThreadPoolOptions options) {
        // For example, type IO without a name gives "aweme-io", and its threads are named
        // "aweme-io-1", "aweme-io-2" and so on.
        return options.threadName != null ? options.threadName : "aweme-" + options.type.name().toLowerCase();
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final boolean background;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name, boolean background) {
            this.name = name;
            this.background = background;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Thread thread = new Thread(() -> {
                if (background) {
                    // Called inside the new thread, because setThreadPriority without a thread id
                    // changes the calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                }
                runnable.run();
            }, name + "-" + count.incrementAndGet());
            // Daemon threads do not hold the JVM open at exit.
            thread.setDaemon(true);
            return thread;
        }
    }
}
