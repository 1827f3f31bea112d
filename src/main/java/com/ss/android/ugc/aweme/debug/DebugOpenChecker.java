/*
 * Reports whether debug features are on, reading the build flag and the channel from the
 * ActivityMonitor singleton on every call. Nothing is cached, so a change to either is seen by the
 * next call.
 */
package com.ss.android.ugc.aweme.debug;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Debug mode is open for debug versions or the "local_test" channel.
 */
public final class DebugOpenChecker {
    public static boolean isDebugOpen() {
        MethodTracer.enter(18381L, "com.ss.android.ugc.aweme.debug.DebugConfig", "isOpen",
            false);
        boolean isDebugVersion = ActivityMonitor.getInstance().debugVersion
            || StringUtils.equal(ActivityMonitor.getInstance().channel, "local_test");
        MethodTracer.exit(18381L, "com.ss.android.ugc.aweme.debug.DebugConfig", "isOpen",
            false);
        return isDebugVersion;
    }
}
