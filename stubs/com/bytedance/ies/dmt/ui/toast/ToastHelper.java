// Stand-in for the DMT UI kit's toast helper: short Android toasts; the negative kind (refusals, failures) stays
// longer.
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeNegativeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
