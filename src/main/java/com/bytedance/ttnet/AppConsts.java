/*
 * Returns the host suffix from the dependency given by TTNetInit.getTTNetDepend(), with
 * method-tracer enter and exit calls around the lookup.
 */
package com.bytedance.ttnet;

import android.text.TextUtils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class AppConsts {

    public static String getHostSuffix() {
        MethodTracer.onMethodEnter(8587L, "com.bytedance.ttnet.AppConsts", "getHostSuffix", false);
        String hostSuffix = TTNetInit.getTTNetDepend().getHostSuffix();
        // A null suffix counts as missing, the same as an empty one, and either case throws
        // instead of returning.
        if (!TextUtils.isEmpty(hostSuffix)) {
            MethodTracer.onMethodExit(8587L, "com.bytedance.ttnet.AppConsts", "getHostSuffix", false);
            return hostSuffix;
        }
        IllegalArgumentException e = new IllegalArgumentException("hostSuffix is not init !!!");
        // The exit is recorded before the throw, so the failure path also pairs its enter with an
        // exit.
        MethodTracer.onMethodExit(8587L, "com.bytedance.ttnet.AppConsts", "getHostSuffix", false);
        throw e;
    }
}
