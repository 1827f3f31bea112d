// Stand-in for the DMT UI kit's screen measures, read from the context's display metrics.
package com.bytedance.ies.dmt.ui.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
