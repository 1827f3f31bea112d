// Stand-in for the vendor's Rhea method tracer: the code's trace calls land here and do nothing.
package com.ss.android.ugc.rhea.d;

public final class d_2 {
    private d_2() {
    }

    public static void a(long id, String className, String method, boolean flag) {
    }

    public static void b(long id, String className, String method, boolean flag) {
    }

    public static void c(long id, String className, String method, boolean flag) {
    }
}
