/*
 * Declares the two boolean switches stored under the ab_aweme_settings key; ABAwemeSettings$$Impl
 * implements their lookup and update.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;

@SettingsIdAnnotation(storageKey = "ab_aweme_settings")
public interface ABAwemeSettings extends ISettings {
    /**
     * 横竖屏视频自适应开关
     * */
    boolean isWideVideoResizeByWidth();

    /**
     * 青少年模式tab
     * */
    boolean hasTeenTab();
}
