/*
 * Combines two inherited settings interfaces into one type registered under the
 * aweme_settings_host id.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;

@SettingsIdAnnotation("aweme_settings_host")
public interface HostSettings extends ABAwemeSettingsIncSDK, AwemeSettingsIncSDK {
}
