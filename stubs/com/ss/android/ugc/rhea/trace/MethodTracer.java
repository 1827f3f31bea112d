// Stand-in for the vendor's Rhea method tracer: the code's trace calls land here and do nothing.
package com.ss.android.ugc.rhea.trace;

public final class MethodTracer {
    private MethodTracer() {
    }

    public static void begin(long id, String className, String method, boolean flag) {
    }

    public static void beginMethod(long id, String className, String method, boolean flag) {
    }

    public static void catchException(long id, String className, String method, boolean flag) {
    }

    public static void caught(long id, String className, String method, boolean flag) {
    }

    public static void end(long id, String className, String method, boolean flag) {
    }

    public static void endMethod(long id, String className, String method, boolean flag) {
    }

    public static void enter(long id, String className, String method, boolean flag) {
    }

    public static void error(long id, String className, String method, boolean flag) {
    }

    public static void exception(long id, String className, String method, boolean flag) {
    }

    public static void exceptionCaught(long id, String className, String method, boolean flag) {
    }

    public static void exit(long id, String className, String method, boolean flag) {
    }

    public static void fail(long id, String className, String method, boolean flag) {
    }

    public static void markException(long id, String className, String method, boolean flag) {
    }

    public static void methodCatch(long id, String className, String method, boolean flag) {
    }

    public static void methodEnter(long id, String className, String method, boolean flag) {
    }

    public static void methodException(long id, String className, String method, boolean flag) {
    }

    public static void methodExit(long id, String className, String method, boolean flag) {
    }

    public static void methodThrow(long id, String className, String method, boolean flag) {
    }

    public static void onCatch(long id, String className, String method, boolean flag) {
    }

    public static void onEnter(long id, String className, String method, boolean flag) {
    }

    public static void onException(long id, String className, String method, boolean flag) {
    }

    public static void onExit(long id, String className, String method, boolean flag) {
    }

    public static void onMethodCatch(long id, String className, String method, boolean flag) {
    }

    public static void onMethodEnter(long id, String className, String method, boolean flag) {
    }

    public static void onMethodError(long id, String className, String method, boolean flag) {
    }

    public static void onMethodException(long id, String className, String method, boolean flag) {
    }

    public static void onMethodExit(long id, String className, String method, boolean flag) {
    }

    public static void recordException(long id, String className, String method, boolean flag) {
    }
}
