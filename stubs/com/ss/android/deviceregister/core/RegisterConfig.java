// Stand-in for the device register SDK's RegisterConfig: the release-build tag that AppLog.setReleaseBuild sets.
package com.ss.android.deviceregister.core;

public final class RegisterConfig {
    public static volatile String releaseBuild = "";

    private RegisterConfig() {
    }
}
