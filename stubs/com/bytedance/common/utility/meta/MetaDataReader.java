// Stand-in for the utility library's MetaDataReader: a manifest meta-data value as text.
package com.bytedance.common.utility.meta;

import android.content.Context;

public final class MetaDataReader {
    private MetaDataReader() {
    }

    /** null when the app has no such meta-data. */
    public static String getString(Context context, String key) {
        return com.bytedance.common.utility.a.b_2.a(context, key);
    }
}
