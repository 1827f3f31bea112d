/*
 * Holds one process-wide set of LogListener objects, created lazily behind double-checked locking;
 * callers reach the public set directly through the instance.
 */
package com.bytedance.apm.observer;

import com.bytedance.apm.listener.LogListener;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.CopyOnWriteArraySet;

public class LogObserver
{

    /**
     * Copy-on-write lets the set be iterated while other threads add or remove listeners, and
     * adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<LogListener> listeners;
    /**
     * Volatile makes a fully constructed instance visible to threads that skip the lock on the
     * first null check.
     */
    private static volatile LogObserver instance = null;

    private LogObserver() {
        MethodTracer.enter(27865L, "com.bytedance.apm.observer.LogObserver", "<init>", false);
        listeners = new CopyOnWriteArraySet<>();
        MethodTracer.exit(27865L, "com.bytedance.apm.observer.LogObserver", "<init>", false);
    }

    public static LogObserver getInstance() {
        MethodTracer.enter(27884L, "com.bytedance.apm.observer.LogObserver", "getInstance", false);
        try {
            if (instance == null) {
                synchronized (LogObserver.class) {
                    // The second check stops two threads that both passed the first check from
                    // each creating an instance.
                    if (instance == null) {
                        instance = new LogObserver();
                    }
                }
            }
        } catch (Throwable e) {
            // Close the trace before propagating a failure from the lazy initialisation
            MethodTracer.exit(27884L, "com.bytedance.apm.observer.LogObserver", "getInstance", false);
            throw e;
        }
        LogObserver observer = instance;
        MethodTracer.exit(27884L, "com.bytedance.apm.observer.LogObserver", "getInstance", false);
        return observer;
    }


}
