// Stand-in for the applog SDK's EagleEye security helper: keeps the context it is started with; bytes as hex text.
package com.ss.android.common.applog;

import android.content.Context;

public final class EagleEye {
    private static volatile Context context;

    private EagleEye() {
    }

    public static void init(Context context) {
        EagleEye.context = context.getApplicationContext();
    }

    public static String byteArrayToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
