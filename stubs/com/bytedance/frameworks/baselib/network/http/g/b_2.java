// Stand-in for the vendor network library's process check (obfuscated g.b_2): a(context) is true in the app's main process.
package com.bytedance.frameworks.baselib.network.http.g;

import android.app.Application;
import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
