/*
 * Declares the settings interface bound to the aweme_settings_4sdk storage key and settings id.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;

@SettingsIdAnnotation(storageKey = "aweme_settings_4sdk", settingsId = "aweme_settings_4sdk")
public interface AwemeSettingsIncSDK extends AwemeSettings {
}
