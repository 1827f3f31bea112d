// Stand-in for the vendor utility library's ToastUtils: toasts and screen measures from Android.
package com.bytedance.common.utility;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null && !StringUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void displayToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void displayToast(Context context, String text) {
        showToast(context, text);
    }

    public static float dipToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dip2Px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
