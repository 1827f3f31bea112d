// Stand-in for the vendor context holder: the application context, the one applog's GlobalContext holds.
package com.bytedance.ies.util.context;

import android.content.Context;

import com.ss.android.common.applog.GlobalContext;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public Context getContext() {
        return GlobalContext.getContext();
    }
}
