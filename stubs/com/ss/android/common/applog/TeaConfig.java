// Stand-in for the applog SDK's TeaConfig: what TeaConfigBuilder collected for TeaAgent.init.
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.a_2;

public final class TeaConfig {
    final Context context;
    final boolean autoActiveUser;
    final UrlConfig urlConfig;
    final a_2 appContext;
    final AppLog.ILogEncryptConfig encryptConfig;

    TeaConfig(Context context, boolean autoActiveUser, UrlConfig urlConfig, a_2 appContext,
              AppLog.ILogEncryptConfig encryptConfig) {
        this.context = context;
        this.autoActiveUser = autoActiveUser;
        this.urlConfig = urlConfig;
        this.appContext = appContext;
        this.encryptConfig = encryptConfig;
    }
}
