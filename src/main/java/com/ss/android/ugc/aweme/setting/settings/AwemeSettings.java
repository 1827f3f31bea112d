/*
 * Declares the typed settings this module reads, one accessor per stored key, backed by the
 * storage named in the annotation below.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;

/**
 * This storage key matches the prefix of the version-store key used in AwemeSettings$$Impl.
 */
@SettingsIdAnnotation(storageKey = "aweme_settings")
public interface AwemeSettings extends ISettings {
	boolean isFreshAnimation();

	com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips getGlobalTips();

	boolean isDeviceMonitor();

	boolean getNeedPreLoad();

	int getAdDisplayTime();

	boolean isAppExceed();

	boolean isTTPlayerEnabled();

	boolean isHardwareDecodeEnabeld();

	boolean isH265DecodeEnabled();

	boolean isNetworkClientSwitch();

	int getExoPreloadSize();

	String forceWarningTipCloseCidList();

	boolean isApmMonitorEnable();

	String getRifleSettings();

	String getTrackSDKSettings();
}
