// Stand-in for the applog SDK's TeaConfigBuilder: collects the context, region, host-app info and switches.
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.a_2;

public final class TeaConfigBuilder {
    private final Context context;
    private final boolean autoActiveUser;
    private final UrlConfig urlConfig;
    private final a_2 appContext;
    private AppLog.ILogEncryptConfig encryptConfig;

    private TeaConfigBuilder(Context context, boolean autoActiveUser, UrlConfig urlConfig, a_2 appContext) {
        this.context = context;
        this.autoActiveUser = autoActiveUser;
        this.urlConfig = urlConfig;
        this.appContext = appContext;
    }

    public static TeaConfigBuilder create(Context context, boolean autoActiveUser, UrlConfig urlConfig, a_2 appContext) {
        return new TeaConfigBuilder(context, autoActiveUser, urlConfig, appContext);
    }

    public TeaConfigBuilder setEncryptConfig(AppLog.ILogEncryptConfig encryptConfig) {
        this.encryptConfig = encryptConfig;
        return this;
    }

    public TeaConfig build() {
        return new TeaConfig(context, autoActiveUser, urlConfig, appContext, encryptConfig);
    }
}
