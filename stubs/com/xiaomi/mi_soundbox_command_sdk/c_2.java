// Stand-in for the Xiaomi sound-box command SDK's logger (obfuscated c_2).
package com.xiaomi.mi_soundbox_command_sdk;

import android.util.Log;

public final class c_2 {
    private static final String TAG = "MiSoundBoxCommand";

    private c_2() {
    }

    public static void a(String message) {
        Log.i(TAG, message);
    }
}
