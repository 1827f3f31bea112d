// Stand-in for the vendor settings SDK: the app's config source, found through ServiceManager.
package com.bytedance.news.common.settings;

public interface SettingsConfigProvider {
    SettingsConfig getConfig();

    SettingsLazyConfig getLazyConfig();
}
