/*
 * Lazily creates a single shared instance that carries a public enabled flag, false at start,
 * which callers set, read or clear through that instance.
 */
package com.ss.android.ugc.aweme.common;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AdAwemeManager {
    private static volatile AdAwemeManager instance = null;
    public boolean enabled = false;

    private AdAwemeManager() {
    }

    public static AdAwemeManager getInstance() {
        MethodTracer
            .enter(17323L, "com.ss.android.ugc.aweme.common.AdAwemeManager", "getInstance",
                false);
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance, and the volatile field
        // publishes the finished object to other threads.
        if (instance == null) {
            try {
                synchronized (AdAwemeManager.class) {
                    if (instance == null) {
                        instance = new AdAwemeManager();
                    }
                }
            } catch (Throwable t) {
                MethodTracer
                    .exit(17323L, "com.ss.android.ugc.aweme.common.AdAwemeManager", "getInstance",
                        false);
                throw t;
            }
        }
        AdAwemeManager adAwemeManager = instance;
        MethodTracer
            .exit(17323L, "com.ss.android.ugc.aweme.common.AdAwemeManager", "getInstance",
                false);
        return adAwemeManager;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Has the same effect as setEnabled(false).
     */
    public final void disable() {
        enabled = false;
    }

}
