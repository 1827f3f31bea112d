// Stand-in for the network library's context check: work runs only in the app's main process.
package com.bytedance.frameworks.baselib.network.http.util;

import android.app.Application;
import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isEnabled(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
