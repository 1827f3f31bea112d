// Stand-in for the applog SDK's TeaAgent: starts the log agent (AppLog) and gives the ids the device register made.
package com.ss.android.common.applog;

import com.ss.android.deviceregister.DeviceRegisterManager;

public final class TeaAgent {
    private TeaAgent() {
    }

    public static void init(TeaConfig config) {
        AppLog.start(config);
    }

    public static void setSessionHook(AppLog.ILogSessionHook hook) {
        AppLog.setSessionHook(hook);
    }

    /** "" until the device register has an id. */
    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    /** "" until the device register has an id. */
    public static String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }

    public static void setAbSDKVersion(String version) {
        AppLog.setAbSdkVersion(version);
    }
}
