// Stand-in for the Rhea tracing SDK's state: the context and kind of the trace a launcher started (none by default).
package com.ss.android.ugc.rhea;

import android.content.Context;

public final class Rhea {
    public static volatile Context appContext;
    static volatile String runningTrace;

    private Rhea() {
    }

    /** For the launchers: a trace of this kind now runs for the given context. */
    public static synchronized void startTrace(String kind, Context context) {
        if (runningTrace == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            runningTrace = kind;
        }
    }

    /** The kind of the running trace, or null. */
    public static String runningTrace() {
        return runningTrace;
    }
}
