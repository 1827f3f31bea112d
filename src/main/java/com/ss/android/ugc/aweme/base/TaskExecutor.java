/*
 * Runs work through one shared instance on a replaceable executor: whichever executor is set at
 * the moment of each call is used, with a cached pool of daemon threads as the fallback. commit,
 * submit and execute with a handler are the same operation, and results come back only through the
 * handler's message queue.
 */
package com.ss.android.ugc.aweme.base;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable off the calling thread and hands its result, or the exception it threw, to a
 * handler as a Message whose what is the caller's and whose obj is the result or exception.
 */
public class TaskExecutor {
    /**
     * Daemon threads, so idle pool threads do not keep the process alive; the cached pool grows on
     * demand and reuses idle threads.
     */
    public static final ExecutorService defaultExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "aweme-task");
        thread.setDaemon(true);
        return thread;
    });
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Set by the startup task; until then the default executor runs the work.
     */
    public volatile Executor executor;
    public volatile boolean initialized;

    public static class TaskManagerConfig {
        public Executor executor;
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the runnable on the shared executor, with no result to deliver.
     */
    public static void execute(Runnable runnable) {
        INSTANCE.executor().execute(runnable);
    }

    public void commit(Handler handler, Callable callable, int what) {
        execute(handler, callable, what);
    }

    public void submit(Handler handler, Callable callable, int what) {
        execute(handler, callable, what);
    }

    /**
     * A null handler runs the callable and drops its result.
     */
    public void execute(final Handler handler, final Callable callable, final int what) {
        executor().execute(() -> {
            Object result;
            try {
                // Only Exception is caught; an Error thrown by the callable escapes, and no
                // message is sent.
                result = callable.call();
            } catch (Exception e) {
                result = e;
            }
            // Results and failures share the same what, so the receiver tells them apart by the
            // type of obj.
            if (handler != null) {
                Message message = handler.obtainMessage(what);
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    private Executor executor() {
        // The field is read once into a local, so a concurrent change cannot make the null check
        // and the return see different values.
        Executor current = executor;
        return current != null ? current : defaultExecutor;
    }
}
