// Stand-in for the utility library's network helper (obfuscated utility.h): a(context) says whether a network is up.
package com.bytedance.common.utility;

import android.content.Context;

public final class h {
    private h() {
    }

    public static boolean a(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
