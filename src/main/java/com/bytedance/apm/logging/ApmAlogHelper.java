/*
 * Static holder of an enabled flag, which defaults to true, and a log sink shared by all callers;
 * debug wraps its body in MethodTracer calls.
 */
package com.bytedance.apm.logging;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ApmAlogHelper {
    public static boolean enabled = true;
    public static ApmLogSink sink;

    public static void debug(String tag, String detail) {
        MethodTracer.enter(27976L, "com.bytedance.apm.logging.ApmAlogHelper", "d", false);
        MethodTracer.exit(27976L, "com.bytedance.apm.logging.ApmAlogHelper", "d", false);
    }
}
