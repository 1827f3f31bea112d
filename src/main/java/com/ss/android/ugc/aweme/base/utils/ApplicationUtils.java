/*
 * Hands out the application object from AwemeApplication.getApplication() as a plain Context.
 * ResUtils and ScreenUtils use it when no Context is passed, so they read the application's
 * resources rather than an activity's.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Application;
import android.content.Context;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ApplicationUtils {
    public static Context getAppContext() {
        MethodTracer.methodEnter(12139L, "com.ss.android.ugc.aweme.base.utils.ApplicationUtils", "getAppContext", false);
        Application application = AwemeApplication.getApplication();
        MethodTracer.methodExit(12139L, "com.ss.android.ugc.aweme.base.utils.ApplicationUtils", "getAppContext", false);
        return application;
    }
}
