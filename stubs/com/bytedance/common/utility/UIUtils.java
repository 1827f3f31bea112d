// Stand-in for the utility library's UIUtils: dp to px, toasts, screen size.
package com.bytedance.common.utility;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static float dip2Px(Context context, float dp) {
        return ToastUtils.dipToPx(context, dp);
    }

    public static void displayToast(Context context, int resId) {
        ToastUtils.showToast(context, resId);
    }

    public static void displayToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static int getScreenWidth(Context context) {
        return ToastUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ToastUtils.getScreenHeight(context);
    }
}
