/*
 * Resolves resources through the application Context from ApplicationUtils, so callers pass no
 * Context. getString looks the id up in the Resources that getResources returns, which belong to
 * the application rather than any activity; an unknown id makes Resources throw its
 * NotFoundException.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.res.Resources;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ResUtils {
    public static String getString(int resId) {
        MethodTracer.methodEnter(12333L, "com.ss.android.ugc.aweme.base.utils.ResUtils", "getString", false);
        String string = getResources().getString(resId);
        MethodTracer.methodExit(12333L, "com.ss.android.ugc.aweme.base.utils.ResUtils", "getString", false);
        return string;
    }

    public static Resources getResources() {
        MethodTracer.methodEnter(12358L, "com.ss.android.ugc.aweme.base.utils.ResUtils", "getResources", false);
        Resources resources = ApplicationUtils.getAppContext().getResources();
        MethodTracer.methodExit(12358L, "com.ss.android.ugc.aweme.base.utils.ResUtils", "getResources", false);
        return resources;
    }
}
