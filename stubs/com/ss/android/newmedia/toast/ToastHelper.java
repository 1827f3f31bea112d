// Stand-in for the news-media library's ToastHelper: a short toast of the given text.
package com.ss.android.newmedia.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
