/*
 * Supplies the settings framework with its two configurations. getConfig builds a SettingsConfig
 * from the application context, a main-process flag checked on each call, and the request and A/B
 * version services created once in the constructor. getLazyConfig builds a SettingsLazyConfig
 * whose version is the app's update version code as a string, or "0" if reading that code throws.
 * Every config this provider returns shares the same two service instances.
 */
package com.ss.android.ugc.aweme.setting.impl;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.SettingsLazyConfig;
import com.bytedance.services.apm.api.IEnsure;
import com.ss.android.common.util.AppUtils;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {
    private static final String TAG = "SettingsConfigProviderImpl";
    private boolean isMainProcess = false;
    /**
     * Created once in the constructor and handed to each SettingsConfig that getConfig builds, so
     * all of them share one request service.
     */
    private SettingsRequestServiceImpl settingsRequestService;
    private SettingsAbVersionServiceImpl settingsAbVersionService;

    public SettingsConfigProviderImpl() {
        MethodTracer.enter(30689L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "<init>", false);
        this.settingsRequestService = new SettingsRequestServiceImpl();
        this.settingsAbVersionService = new SettingsAbVersionServiceImpl();
        this.isMainProcess = AppUtils.isMainProcess(AwemeApplication.getApplication());
        MethodTracer.exit(30689L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "<init>", false);
    }

    @Override
    public SettingsConfig getConfig() {
        MethodTracer.enter(30753L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "getConfig", false);
        // Evaluated on each call, so the mainProcess value in the returned config reflects the
        // process this call runs in.
        boolean b = AppUtils.isMainProcess(AwemeApplication.getApplication());
        SettingsConfig.Builder builder = new SettingsConfig.Builder();
        builder.context = AwemeApplication.getApplication();
        builder.requestService = this.settingsRequestService;
        builder.mainProcess = b;
        builder.abVersionService = this.settingsAbVersionService;
        SettingsConfig build = builder.build();
        MethodTracer.exit(30753L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "getConfig", false);
        return build;
    }

    @Override
    public SettingsLazyConfig getLazyConfig() {
        String str;
        MethodTracer.enter(30857L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "getLazyConfig", false);
        try {
            // The version code is converted to its decimal string form; for example, 1234 becomes
            // "1234".
            str = String.valueOf(AwemeApplication.getInstance().getUpdateVersionCode());
        } catch (Exception e) {
            // Any exception while reading the version is reported through IEnsure when that
            // service is registered, then printed and replaced by "0", so a lazy config is still
            // returned.
            MethodTracer.onCatch(30857L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "getLazyConfig", false);
            IEnsure iEnsure = ServiceManager.getService(IEnsure.class);
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere(e, "getLazyConfig");
            }
            e.printStackTrace();
            str = "0";
        }
        com.bytedance.news.common.settings.SettingsLazyConfig.Builder builder = new com.bytedance.news.common.settings.SettingsLazyConfig.Builder();
        builder.version = str;
        // The builder's build step runs inline: the version is copied into a Params object and
        // wrapped in a SettingsLazyConfig. It has its own trace pair with id 22983, which must
        // close before the outer 30857 pair.
        MethodTracer.enter(22983L, "com.bytedance.news.common.settings.SettingsLazyConfig$Builder", "build", false);
        SettingsLazyConfig.Params params = new SettingsLazyConfig.Params();
        params.version = builder.version;
        SettingsLazyConfig build = new SettingsLazyConfig(params);
        MethodTracer.exit(22983L, "com.bytedance.news.common.settings.SettingsLazyConfig$Builder", "build", false);
        MethodTracer.exit(30857L, "com.ss.android.ugc.aweme.setting.impl.SettingsConfigProviderImpl", "getLazyConfig", false);
        return build;
    }
}
