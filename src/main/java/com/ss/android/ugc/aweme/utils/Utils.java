package com.ss.android.ugc.aweme.utils;

import android.content.pm.ApplicationInfo;

import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.framework.core.Lifecycle;

public final class Utils {
    private Utils() {
    }

    /** Reads the build's debuggable flag into the app-wide debug switch. */
    public static void checkDebugMode() {
        ApplicationInfo info = GlobalContext.getContext().getApplicationInfo();
        Lifecycle.get().isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
