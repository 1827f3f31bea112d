// Stand-in for the vendor SDK's AppInfo: the app id the host gives, as text.
package com.ss.android.sdk;

public final class AppInfo {
    public static volatile String aid;

    private AppInfo() {
    }
}
