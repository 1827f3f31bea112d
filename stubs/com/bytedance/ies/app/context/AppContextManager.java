// Stand-in for the vendor app-context manager: the application context, the one applog's GlobalContext holds.
package com.bytedance.ies.app.context;

import android.content.Context;

import com.ss.android.common.applog.GlobalContext;

public final class AppContextManager {
    public static final AppContextManager INSTANCE = new AppContextManager();

    private AppContextManager() {
    }

    public Context getApplicationContext() {
        return GlobalContext.getContext();
    }
}
