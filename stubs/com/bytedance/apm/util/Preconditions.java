// Stand-in for the vendor APM SDK's argument checks.
package com.bytedance.apm.util;

import android.text.TextUtils;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotEmpty(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }
}
