/*
 * Adds no methods; it reuses both ABAwemeSettings switches under its own storage key and settings
 * id.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;

@SettingsIdAnnotation(storageKey = "ab_aweme_settings_4sdk",settingsId = "ab_aweme_settings_4sdk")
public interface ABAwemeSettingsIncSDK extends ABAwemeSettings {
}
