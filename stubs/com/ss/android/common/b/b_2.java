// Stand-in for the vendor's event helper (obfuscated com.ss.android.common.b.b_2): a(context, event, label) to AppLog.
package com.ss.android.common.b;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

public final class b_2 {
    private b_2() {
    }

    public static void a(Context context, String event, String label) {
        AppLog.onEvent(context, "umeng", event, label, 0L, 0L, null);
    }
}
