// Stand-in for the IES base library's AppContextHolder: the application context, the one applog's GlobalContext holds.
package com.bytedance.ies.base.app;

import android.content.Context;

import com.ss.android.common.applog.GlobalContext;

public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    private AppContextHolder() {
    }

    public Context getContext() {
        return GlobalContext.getContext();
    }
}
