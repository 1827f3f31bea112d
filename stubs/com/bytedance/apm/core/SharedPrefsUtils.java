// Stand-in for the vendor APM SDK's SharedPreferences helper: a private preferences file by name.
package com.bytedance.apm.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtils {
    private SharedPrefsUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
