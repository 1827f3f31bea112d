// Stand-in for the vendor's host-app info interface (obfuscated com.ss.android.common.a_2): what the SDKs read about the app.
package com.ss.android.common;

import android.content.Context;

public interface a_2 {
    Context getContext();

    String getStringAppName();

    String getAppName();

    String getFeedbackAppKey();

    int getVersionCode();

    String getVersion();

    String getDeviceId_2();

    int getAid();

    int getUpdateVersionCode();

    String getAbVersion();

    String getAbClient();

    String getAbFeature();

    String getAbGroup();

    String getTweakedChannel();

    String getChannel();

    long getAbFlag();

    int getManifestVersionCode();

    String getManifestVersion();
}
