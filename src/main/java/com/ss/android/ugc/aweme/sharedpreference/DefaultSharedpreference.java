/*
 * Lazily creates one shared preference store backed by the file "default_config".
 */
package com.ss.android.ugc.aweme.sharedpreference;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class DefaultSharedpreference extends BaseSharedpreference {
    private static DefaultSharedpreference instance;

    @Override
    protected final void initFileName() {
        // Runs from the base constructor, before this class's own initialization, which is why it
        // only assigns a constant.
        this.fileName = "default_config";
    }

    public static DefaultSharedpreference getInstance() {
        MethodTracer.enter(30549L, "com.ss.android.ugc.aweme.sharedpreference.DefaultSharedpreference", "getInstance", false);
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            try {
                synchronized (DefaultSharedpreference.class) {
                    if (instance == null) {
                        instance = new DefaultSharedpreference();
                    }
                }
            } catch (Throwable e) {
                // Close the trace before passing the failure on
                MethodTracer.exit(30549L, "com.ss.android.ugc.aweme.sharedpreference.DefaultSharedpreference", "getInstance", false);
                throw e;
            }
        }
        // The instance is copied into a local so the trace exit can run before the return.
        DefaultSharedpreference result = instance;
        MethodTracer.exit(30549L, "com.ss.android.ugc.aweme.sharedpreference.DefaultSharedpreference", "getInstance", false);
        return result;
    }
}
