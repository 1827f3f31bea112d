// Stand-in for the vendor settings SDK: the app's settings fetch.
package com.bytedance.news.common.settings.api;

public interface SettingsRequestService {
    SettingsResult request();
}
