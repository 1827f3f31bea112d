// Stand-in for the news-media library's build-config reader (obfuscated newmedia.a.b_2): manifest meta-data values.
package com.ss.android.newmedia.a;

import android.content.Context;

public final class b_2 {
    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** The meta-data value as text, or defaultValue when there is none. */
    public String a(String key, String defaultValue) {
        String value = com.bytedance.common.utility.a.b_2.a(context, key);
        return value != null ? value : defaultValue;
    }
}
