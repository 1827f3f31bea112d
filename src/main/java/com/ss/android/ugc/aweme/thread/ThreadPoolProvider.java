/*
 * Singleton that builds executors through a DefaultExecutorFactory. When
 * ThreadPoolHelper.initConfig enables monitoring, it also registers each executor with a
 * ThreadPoolMonitor under its type.
 */
package com.ss.android.ugc.aweme.thread;

import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.util.concurrent.ExecutorService;

final class ThreadPoolProvider {

	private ThreadPoolMonitor monitor;
	private ExecutorFactory factory;

	private ThreadPoolProvider() {
		MethodTracer.methodEnter(1640L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "<init>", false);
		monitor = new ThreadPoolMonitor();
		factory = new DefaultExecutorFactory();
		MethodTracer.methodExit(1640L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "<init>", false);
	}

	static ThreadPoolProvider getInstance() {
		MethodTracer.methodEnter(1644L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "getInstance", false);
		ThreadPoolProvider instance = InstanceHolder.instance;
		MethodTracer.methodExit(1644L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "getInstance", false);
		return instance;
	}

	/**
	 * Holder idiom: the JVM creates the instance when this class is first initialized, on the
	 * first getInstance call. Creation happens once and needs no explicit locking.
	 */
	static final class InstanceHolder {
		static final ThreadPoolProvider instance = new ThreadPoolProvider();
	}

	/**
	 * Every call asks the factory for an executor; caching of the shared pools is done by
	 * ThreadPoolHelper's fields. isExclusive is only forwarded to the monitor: true from the
	 * shared getters, false from createExecutor.
	 */
	final ExecutorService getExecutor(ThreadPoolOptions options, boolean isExclusive) {
		MethodTracer.methodEnter(1650L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "getExecutor", false);
		ExecutorService r = factory.newExecutor(options);
		if (ThreadPoolHelper.initConfig.monitorEnabled) {
			monitor.register(options.type, r, isExclusive);
		}
		MethodTracer.methodExit(1650L, "com.ss.android.ugc.aweme.thread.ThreadPoolProvider", "getExecutor", false);
		return r;
	}

	public interface ExecutorFactory {
		ExecutorService newExecutor(ThreadPoolOptions options);
	}
}
