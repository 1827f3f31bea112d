// Stand-in for the vendor APM SDK's ApmContext: the application context and whether APM has started.
package com.bytedance.apm;

import android.content.Context;

public final class ApmContext {
    public static Context context;
    static volatile boolean started;

    private ApmContext() {
    }

    public static Context getContext() {
        return context;
    }

    /** True once ApmDelegate.start has run with a context set by init. */
    public static boolean isEnabled() {
        return started && context != null;
    }

    public static void setStarted(boolean value) {
        started = value;
    }
}
