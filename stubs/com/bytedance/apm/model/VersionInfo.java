// Stand-in for the vendor APM SDK's app version record: its row id, app version and update version code.
package com.bytedance.apm.model;

import android.text.TextUtils;

public final class VersionInfo {
    public long id;
    public final String appVersion;
    public final String updateVersionCode;

    public VersionInfo(String appVersion, String updateVersionCode) {
        this.appVersion = appVersion;
        this.updateVersionCode = updateVersionCode;
    }

    /** Two records are the same version when app version and update version code match; the id is not compared. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo other = (VersionInfo) obj;
        return TextUtils.equals(appVersion, other.appVersion)
                && TextUtils.equals(updateVersionCode, other.updateVersionCode);
    }

    @Override
    public int hashCode() {
        return (appVersion == null ? 0 : appVersion.hashCode()) * 31
                + (updateVersionCode == null ? 0 : updateVersionCode.hashCode());
    }
}
