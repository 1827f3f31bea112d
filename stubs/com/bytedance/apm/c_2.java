// Stand-in for the vendor APM SDK's obfuscated header setter: keeps the values (e.g. device_id) sent with every report.
package com.bytedance.apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    public static final Map<String, String> headers = new ConcurrentHashMap<>();

    private c_2() {
    }

    public static void a(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        headers.put(key, value);
    }
}
