// Stand-in for the vendor settings SDK: told of every settings update that was applied.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsUpdateEvent;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsUpdateEvent event);
}
