// Stand-in for the utility library's manifest meta-data reader (obfuscated utility.a.b_2): a gives text, b a number.
package com.bytedance.common.utility.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class b_2 {
    private b_2() {
    }

    /** The value as text, or null when the app has no such meta-data. */
    public static String a(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? null : value.toString();
    }

    /** The value as a number, 0 when the app has no such meta-data. */
    public static int b(Context context, String key) {
        return metaData(context).getInt(key);
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
