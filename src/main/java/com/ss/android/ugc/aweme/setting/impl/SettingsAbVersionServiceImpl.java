/*
 * Passes a non-empty A/B SDK version string from the settings framework on to TeaAgent and ignores
 * null or empty input.
 */
package com.ss.android.ugc.aweme.setting.impl;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.SettingsAbVersionService;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class SettingsAbVersionServiceImpl implements SettingsAbVersionService {
    public SettingsAbVersionServiceImpl() {
    }

    @Override
    public final void setAbSdkVersion(String str) {
        MethodTracer.enter(30668L, "com.ss.android.ugc.aweme.setting.impl.SettingsAbVersionServiceImpl", "setAbSDKVersion", false);
        // TextUtils.isEmpty covers both null and "", so TeaAgent.setAbSDKVersion never receives
        // either. The early return still closes its own trace pair.
        if (TextUtils.isEmpty(str)) {
            MethodTracer.exit(30668L, "com.ss.android.ugc.aweme.setting.impl.SettingsAbVersionServiceImpl", "setAbSDKVersion", false);
            return;
        }
        TeaAgent.setAbSDKVersion(str);
        MethodTracer.exit(30668L, "com.ss.android.ugc.aweme.setting.impl.SettingsAbVersionServiceImpl", "setAbSDKVersion", false);
    }
}
