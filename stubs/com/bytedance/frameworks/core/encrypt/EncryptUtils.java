// Stand-in for the vendor's report-payload cipher, which can't be had: it returns the first len bytes unchanged.
package com.bytedance.frameworks.core.encrypt;

import java.util.Arrays;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static byte[] encrypt(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        return Arrays.copyOf(data, Math.min(len, data.length));
    }
}
