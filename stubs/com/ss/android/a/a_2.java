// Stand-in for the vendor's alert dialog builder (obfuscated com.ss.android.a.a_2) over Android's AlertDialog:
// a(context) starts one, b(message), a(textId, listener) the positive button, a() shows it.
package com.ss.android.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class a_2 {
    private final AlertDialog.Builder builder;

    private a_2(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public a_2 b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog a() {
        return builder.show();
    }
}
