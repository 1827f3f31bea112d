// Stand-in for the vendor settings SDK: context and services a settings manager fetches with.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsAbVersionService;
import com.bytedance.news.common.settings.api.SettingsRequestService;

public final class SettingsConfig {
    public final Context context;
    public final SettingsRequestService requestService;
    public final boolean mainProcess;
    public final SettingsAbVersionService abVersionService;

    SettingsConfig(Builder builder) {
        context = builder.context;
        requestService = builder.requestService;
        mainProcess = builder.mainProcess;
        abVersionService = builder.abVersionService;
    }

    public static final class Builder {
        public Context context;
        public SettingsRequestService requestService;
        public boolean mainProcess;
        public SettingsAbVersionService abVersionService;

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
