// Stand-in for the utility library's PreferenceUtils: the app's build values (e.g. "SS_VERSION_NAME") from manifest meta-data.
package com.bytedance.common.utility.app;

import android.content.Context;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** null when the app has no such value. */
    public static String getString(Context context, String key) {
        return com.bytedance.common.utility.a.b_2.a(context, key);
    }
}
