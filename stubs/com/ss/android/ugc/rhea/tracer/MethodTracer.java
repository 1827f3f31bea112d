// Stand-in for the vendor's Rhea method tracer: the code's trace calls land here and do nothing.
package com.ss.android.ugc.rhea.tracer;

public final class MethodTracer {
    private MethodTracer() {
    }

    public static void enter(long id, String className, String method, boolean flag) {
    }

    public static void exit(long id, String className, String method, boolean flag) {
    }
}
