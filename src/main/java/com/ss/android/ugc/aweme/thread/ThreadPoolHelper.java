/*
 * Lazily creates and caches one shared executor per kind (IO, default, background, scheduled and
 * serial), each obtained from ThreadPoolProvider with exclusive set to true. Callers can test
 * whether an executor is one of those cached pools, or ask for a fresh pool of another kind. Each
 * getter uses double-checked locking on the class monitor over a volatile field, so a pool is
 * built at most once. Every method brackets its work with paired MethodTracer enter and exit calls
 * that share one id.
 */
package com.ss.android.ugc.aweme.thread;

import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolHelper {

	/**
	 * Volatile, so a thread that reads a non-null reference outside the lock also sees the fully
	 * constructed executor. Each field stays null until its getter first runs.
	 */
	private static volatile ExecutorService ioExecutor;
	private static volatile ExecutorService defaultExecutor;
	private static volatile ExecutorService backgroundExecutor;
	private static volatile ScheduledExecutorService scheduledExecutor;
	private static volatile ExecutorService serialExecutor;

	/**
	 * Built with builder defaults. ThreadPoolProvider reads its monitorEnabled flag on every
	 * getExecutor call to decide whether a new pool is registered with the monitor.
	 */
	static ThreadPoolInitConfig initConfig = ThreadPoolInitConfig
		.newBuilder()
		.build();

	private static ThreadPoolCallback callback = new ThreadPoolCallback() {};

    /**
     * Returns true only when executor is the same instance as a shared pool that already exists.
     * Each field is checked for null before its getter runs, so this test never creates a pool. A
     * null or unrelated executor yields false.
     */
    public static boolean isCommonThreadPool(ExecutorService executor) {
        MethodTracer.methodEnter(2109L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "isCommonThreadPool", false);
        boolean result = (ioExecutor != null && executor == getIOExecutor())
				|| (defaultExecutor != null && executor == getDefaultExecutor())
				|| (backgroundExecutor != null && executor == getBackgroundExecutor())
				|| (scheduledExecutor != null && executor == getScheduledExecutor())
				|| (serialExecutor != null && executor == getSerialExecutor());
        MethodTracer.methodExit(2109L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "isCommonThreadPool", false);
        return result;
    }

	// IO Executor
	private static ExecutorService getIOExecutor() {
		MethodTracer.methodEnter(2124L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getIOExecutor", false);
		// try/finally keeps methodExit paired with methodEnter even when the provider throws.
		try {
			if (ioExecutor == null) {
				// The second null check inside the lock stops two threads that both saw null from
				// creating two pools. All five getters lock the same class object, so first-time
				// creation of different pools is serialized.
				synchronized (ThreadPoolHelper.class) {
					if (ioExecutor == null) {
						ioExecutor = ThreadPoolProvider.getInstance().getExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.IO).build(), true);
					}
				}
			}
			return ioExecutor;
		} finally {
			MethodTracer.methodExit(2124L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getIOExecutor", false);
		}
	}

	// Default Executor
	private static ExecutorService getDefaultExecutor() {
		MethodTracer.methodEnter(2128L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getDefaultExecutor", false);
		try {
			if (defaultExecutor == null) {
				synchronized (ThreadPoolHelper.class) {
					if (defaultExecutor == null) {
						defaultExecutor = ThreadPoolProvider.getInstance().getExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.DEFAULT).build(), true);
					}
				}
			}
			return defaultExecutor;
		} finally {
			MethodTracer.methodExit(2128L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getDefaultExecutor", false);
		}
	}

	// Background Executor
	private static ExecutorService getBackgroundExecutor() {
		MethodTracer.methodEnter(2134L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getBackgroundExecutor", false);
		try {
			if (backgroundExecutor == null) {
				synchronized (ThreadPoolHelper.class) {
					if (backgroundExecutor == null) {
						backgroundExecutor = ThreadPoolProvider.getInstance().getExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.BACKGROUND).build(), true);
					}
				}
			}
			return backgroundExecutor;
		} finally {
			MethodTracer.methodExit(2134L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getBackgroundExecutor", false);
		}
	}

	// Scheduled Executor with core size of 1.
	private static ScheduledExecutorService getScheduledExecutor() {
		MethodTracer.methodEnter(2139L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getScheduledExecutor", false);
		try {
			if (scheduledExecutor == null) {
				synchronized (ThreadPoolHelper.class) {
					if (scheduledExecutor == null) {
						ThreadPoolProvider provider = ThreadPoolProvider.getInstance();
						ThreadPoolOptions.Builder builder = ThreadPoolOptions.newBuilder(ThreadPoolType.SCHEDULED);
						builder.coreSize = 1;
						// The cast relies on the factory returning a ScheduledExecutorService for
						// SCHEDULED options; any other executor type makes it throw
						// ClassCastException.
						scheduledExecutor = (ScheduledExecutorService) provider.getExecutor(builder.build(), true);
					}
				}
			}
			return scheduledExecutor;
		} finally {
			MethodTracer.methodExit(2139L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getScheduledExecutor", false);
		}
	}

	// Serial Executor. Core size is 1
	private static ExecutorService getSerialExecutor() {
		MethodTracer.methodEnter(2144L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getSerialExecutor", false);
		try {
			if (serialExecutor == null) {
				synchronized (ThreadPoolHelper.class) {
					if (serialExecutor == null) {
						serialExecutor = ThreadPoolProvider.getInstance().getExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.SERIAL).build(), true);
					}
				}
			}
			return serialExecutor;
		} finally {
			MethodTracer.methodExit(2144L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "getSerialExecutor", false);
		}
	}

	// Create a new ExecutorService
	public static ExecutorService createExecutor(ThreadPoolOptions options) {
		MethodTracer.methodEnter(2149L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "createExecutor", false);
		// IO, DEFAULT and BACKGROUND pools are shared and must not be created separately
		if (options.type == ThreadPoolType.IO || options.type == ThreadPoolType.DEFAULT || options.type == ThreadPoolType.BACKGROUND) {
			// The exception carries no message. methodExit runs before the throw so the trace
			// stays paired.
			IllegalArgumentException exception = new IllegalArgumentException();
			MethodTracer.methodExit(2149L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "createExecutor", false);
			throw exception;
		}
		// SCHEDULED, SERIAL and FIXED are passed through with exclusive set to false. Nothing in
		// this class caches the result, so each call makes a separate request to the provider.
		ExecutorService executor = ThreadPoolProvider.getInstance().getExecutor(options, false);
		MethodTracer.methodExit(2149L, "com.ss.android.ugc.aweme.thread.ThreadPoolHelper", "createExecutor", false);
		return executor;
	}
}
