/*
 * Static-only wrapper over android.os.Trace, so engine code traces through one class; it cannot be
 * instantiated.
 */
package com.lynx.tasm.base;

import android.os.Trace;

/**
 * Systrace sections. Sections nest per thread, so every begin needs its end on the same thread.
 */
public final class TraceEvent {
    private TraceEvent() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
