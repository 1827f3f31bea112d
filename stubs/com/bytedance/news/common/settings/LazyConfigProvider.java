// Stand-in for the vendor settings SDK: builds the config of one settings id when it is first needed.
package com.bytedance.news.common.settings;

public interface LazyConfigProvider {
    SettingsConfig create();
}
