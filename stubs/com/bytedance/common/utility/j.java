// Stand-in for the utility library's UI helper (obfuscated utility.j): toasts, dp to px, screen and status bar heights.
package com.bytedance.common.utility;

import android.content.Context;

public final class j {
    private j() {
    }

    public static void a(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void a(Context context, int resId) {
        ToastUtils.showToast(context, resId);
    }

    public static float b(Context context, float dp) {
        return ToastUtils.dipToPx(context, dp);
    }

    public static int b(Context context) {
        return ToastUtils.getScreenHeight(context);
    }

    public static int e(Context context) {
        return ToastUtils.getStatusBarHeight(context);
    }
}
