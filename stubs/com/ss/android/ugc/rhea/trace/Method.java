// Stand-in for the vendor's Rhea method tracer: the code's trace calls land here and do nothing.
package com.ss.android.ugc.rhea.trace;

public final class Method {
    private Method() {
    }

    public static void in(long id, String className, String method, boolean flag) {
    }

    public static void out(long id, String className, String method, boolean flag) {
    }

    public static void onCatch(long id, String className, String method, boolean flag) {
    }
}
