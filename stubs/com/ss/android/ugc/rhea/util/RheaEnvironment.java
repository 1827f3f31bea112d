// Stand-in for the Rhea tracing SDK's environment checks: tracing switched on, main process.
package com.ss.android.ugc.rhea.util;

import android.content.Context;

import com.ss.android.common.util.AppUtils;
import com.ss.android.ugc.rhea.RheaConfig;

public final class RheaEnvironment {
    public static final RheaEnvironment INSTANCE = new RheaEnvironment();

    private RheaEnvironment() {
    }

    public boolean isTraceEnabled(Context context) {
        return RheaConfig.enabled && RheaConfig.traceEnabled;
    }

    public static boolean isMainProcess(Context context) {
        return AppUtils.isMainProcess(context);
    }
}
