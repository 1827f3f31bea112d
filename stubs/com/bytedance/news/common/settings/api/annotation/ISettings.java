// Stand-in for the vendor settings SDK: a settings class, updated with each delivery (null: from the device copy).
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;

/** Generated classes take the delivery under either of its two type names; the event form reaches the other. */
public interface ISettings {
    default void updateSettings(SettingsData data) {
    }

    default void updateSettings(SettingsUpdateEvent event) {
        updateSettings((SettingsData) event);
    }
}
