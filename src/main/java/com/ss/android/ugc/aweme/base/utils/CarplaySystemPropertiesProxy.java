/*
 * Reads an Android system property through reflection on android.os.SystemProperties, loaded with
 * the application's class loader, and returns the caller's default when the lookup or invocation
 * fails.
 */
package com.ss.android.ugc.aweme.base.utils;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CarplaySystemPropertiesProxy {
    /**
     * An IllegalArgumentException is logged and rethrown. Every other exception, including the
     * NullPointerException that new String(key) raises for a null key, is logged and turns into
     * defaultValue. The Class object is passed as the invoke receiver, which reflection ignores
     * for a static method.
     */
    public static String getString(String key, String defaultValue) {
        MethodTracer.methodEnter(12187L, "com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy", "getString", false);
        String result;
        try {
            // android.os.SystemProperties is hidden, so it is read through reflection
            Class systemProperties = AwemeApplication.getApplication().getClassLoader().loadClass("android.os.SystemProperties");
            result = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, new Object[]{new String(key), new String(defaultValue)});
            Logger.d("CarplaySystemPropertiesProxy", "result : " + result);
        }
        catch(IllegalArgumentException e) {
            MethodTracer.methodCatch(12187L, "com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy", "getString", false);
            Logger.d("CarplaySystemPropertiesProxy", "iAE.getMessage() = " + e.getMessage());
            MethodTracer.methodExit(12187L, "com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy", "getString", false);
            throw e;
        }
        catch(Exception e) {
            MethodTracer.methodCatch(12187L, "com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy", "getString", false);
            Logger.d("CarplaySystemPropertiesProxy", "e.getMessage() = " + e.getMessage());
            result = defaultValue;
        }
        MethodTracer.methodExit(12187L, "com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy", "getString", false);
        return result;
    }
}
