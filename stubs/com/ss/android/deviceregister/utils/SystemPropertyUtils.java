// Stand-in for the device register SDK's SystemPropertyUtils: reads a system property through android.os.SystemProperties.
package com.ss.android.deviceregister.utils;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {
    public String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
