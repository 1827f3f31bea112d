// Stand-in for the vendor settings SDK: receives the AB version of fetched settings.
package com.bytedance.news.common.settings.api;

public interface SettingsAbVersionService {
    void setAbSdkVersion(String version);
}
