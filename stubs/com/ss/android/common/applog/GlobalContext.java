// Stand-in for the vendor applog SDK's GlobalContext: holds the application context.
package com.ss.android.common.applog;

import android.content.Context;

public final class GlobalContext {
    private static Context context;

    private GlobalContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        GlobalContext.context = context;
    }
}
