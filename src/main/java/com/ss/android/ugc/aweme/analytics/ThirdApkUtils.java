/*
 * Reports whether a package is installed. Any exception from the lookup becomes a false answer, so
 * callers never see the failure.
 */
package com.ss.android.ugc.aweme.analytics;

import android.content.Context;

import com.ss.android.common.util.AppUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ThirdApkUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        MethodTracer.enter(30297L, "com.ss.android.ugc.aweme.util.ThirdApkUtils", "isAppInstall", false);
        boolean isAppInstalled;
        try {
            isAppInstalled = AppUtils.isAppInstalled(context, packageName);
        } catch (Exception e) {
            MethodTracer.error(30297L, "com.ss.android.ugc.aweme.util.ThirdApkUtils", "isAppInstall", false);
            e.printStackTrace();
            MethodTracer.exit(30297L, "com.ss.android.ugc.aweme.util.ThirdApkUtils", "isAppInstall", false);
            return false;
        }
        MethodTracer.exit(30297L, "com.ss.android.ugc.aweme.util.ThirdApkUtils", "isAppInstall", false);
        return isAppInstalled;
    }
}
