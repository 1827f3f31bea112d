/*
 * Lazily created singleton with no state or behavior shown beyond access to its one instance.
 */
package com.bytedance.apm;

import com.ss.android.ugc.rhea.trace.MethodTrace;

public final class Apm {

    private Apm() {

    }

    public static Apm getInstance() {
        MethodTrace.enter(21558L, "com.bytedance.apm.Apm", "getInstance", false);
        Apm instance = InstanceHolder.INSTANCE;
        MethodTrace.exit(21558L, "com.bytedance.apm.Apm", "getInstance", false);
        return instance;
    }

    /**
     * JVM class initialization builds INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        static final Apm INSTANCE = new Apm();
    }

}
