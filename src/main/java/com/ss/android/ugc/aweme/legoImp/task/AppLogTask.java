/*
 * Sets up app event logging in the MAIN stage. run sets the app id, registers a listener for
 * device and install ids, and fills the BaseAwemeApplication version fields, taking meta-data
 * first and PackageInfo as the fallback. It then builds a TeaConfig with every encryption switch
 * on, installs a session hook that sends launch and terminate monitor events, and calls
 * TeaAgent.init last. When ids arrive, actionOnDeviceInfoAvailable starts monitoring, hands off
 * SDK setup and, on in-car builds, sets an aweme_iot_id network parameter.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.refactor.VersionManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.BaseAwemeApplication;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.utils.CarplaySystemPropertiesProxy;
import com.ss.android.ugc.aweme.base.utils.SystemUtils;
import com.ss.android.ugc.aweme.carplay.api.CarplayCheckStatusApi;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;
import com.ss.android.ugc.rhea.d.d_2;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;

import org.json.JSONObject;

public final class AppLogTask extends StartupTask {
    /**
     * Shared between the session hook callbacks. The first start sets it and terminate clears it,
     * so repeated starts without a terminate send only one launch event.
     */
    boolean sessionActive = false;

    @Override
    public final TaskStage getStage() {
        return TaskStage.MAIN;
    }

    @Override
    public final void run(Context context) {
        d_2.a(31650L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "run", false);
        AppLog.setAppId(2955);
        // The listener is registered before TeaAgent.init is called at the end of run.
        AwemeApplication.getInstance().registerDidAvailableListener((deviceId, installId) -> actionOnDeviceInfoAvailable(deviceId, installId));
        // The context must be both a com.ss.android.common.a_2 and a BaseAwemeApplication,
        // otherwise these casts throw ClassCastException.
        AppLog.setAppContext((com.ss.android.common.a_2) context);
        d_2.a(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        BaseAwemeApplication baseAwemeApplication = (BaseAwemeApplication) context;
        PackageInfo packageInfo = null;
        // A failed PackageInfo lookup is printed and leaves packageInfo null, and every later use
        // of packageInfo checks for null.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            d_2.c(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
            e.printStackTrace();
        }
        try {
            baseAwemeApplication.versionName = com.bytedance.common.utility.a.b_2.a(context, "SS_VERSION_NAME");
        } catch (Exception e) {
            d_2.c(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        }
        // The meta-data version name is kept unless com.bytedance.common.utility.i.a returns true
        // for it, in which case PackageInfo.versionName replaces it when available.
        if (com.bytedance.common.utility.i.a(baseAwemeApplication.versionName) && packageInfo != null) {
            baseAwemeApplication.versionName = packageInfo.versionName;
        }
        try {
            baseAwemeApplication.versionCode = com.bytedance.common.utility.a.b_2.b(context, "SS_VERSION_CODE");
        } catch (Exception e) {
            d_2.c(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        }
        // A version code of -1 or 0 counts as unset. For example, meta-data giving 0 with no
        // PackageInfo leaves versionCode at 1.
        if (baseAwemeApplication.versionCode == -1 || baseAwemeApplication.versionCode == 0) {
            baseAwemeApplication.versionCode = packageInfo != null ? packageInfo.versionCode : 1;
        }
        try {
            baseAwemeApplication.updateVersionCode = com.bytedance.common.utility.a.b_2.b(context, "UPDATE_VERSION_CODE");
        } catch (Exception e) {
            d_2.c(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        }
        // The manifest fields always take the PackageInfo values, even when meta-data supplied
        // different ones, so both sets are kept.
        if (packageInfo != null) {
            baseAwemeApplication.manifestVersionCode = packageInfo.versionCode;
            baseAwemeApplication.manifestVersionName = packageInfo.versionName;
        }
        // Ensures versionName is non-null when neither source supplied one.
        if (baseAwemeApplication.versionName == null) {
            baseAwemeApplication.versionName = "-1";
        }
        NetworkUtils.setAppContext(context);
        com.ss.android.newmedia.c.b_2 utilityDelegate = new com.ss.android.newmedia.c.b_2();
        // The delegate is a freshly created object, so it can never equal the current value and
        // the static field is always replaced.
        if (utilityDelegate != com.bytedance.common.utility.g.a) {
            com.bytedance.common.utility.g.a = utilityDelegate;
        }
        try {
            // A failure to read release_build is swallowed so that the version setup still reaches
            // its closing call.
            AppLog.setReleaseBuild(com.ss.android.newmedia.a.b_2.a(context).a("release_build", ""));
        } catch (Exception e) {
            d_2.c(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        }
        d_2.b(32558L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "initDeviceIdAndVersionInfo", false);
        // All three switches of the encryption config return true, so encryption, event v3 and
        // recovery are always enabled for this TeaConfig.
        TeaConfig config = TeaConfigBuilder.create(context, true, UrlConfig.CHINA, (com.ss.android.common.a_2) context).setEncryptConfig(new AppLog.ILogEncryptConfig() {
            @Override
            public final boolean getEncryptSwitch() {
                return true;
            }

            @Override
            public final boolean getEventV3Switch() {
                return true;
            }

            @Override
            public final boolean getRecoverySwitch() {
                return true;
            }
        }).build();
        TeaAgent.setSessionHook(new AppLog.ILogSessionHook() {
            @Override
            public final void onLogSessionBatchEvent(long sessionId, String sessionInfo, JSONObject data) {
            }

            @Override
            public final void onLogSessionStart(long sessionId) {
                d_2.a(31646L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask$2", "onLogSessionStart", false);
                // A start that arrives while sessionActive is already true returns early, so no
                // second launch event is sent.
                if (AppLogTask.this.sessionActive) {
                    d_2.b(31646L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask$2", "onLogSessionStart", false);
                    return;
                }
                AppLogTask.this.sessionActive = true;
                com.ss.android.common.b.b_2.a(context, "monitor", "launch");
                d_2.b(31646L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask$2", "onLogSessionStart", false);
            }

            @Override
            public final void onLogSessionTerminate(long sessionId, String sessionInfo, JSONObject data) {
                d_2.a(31620L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask$2", "onLogSessionTerminate", false);
                // Terminate sends its event unconditionally and then clears the flag, so the next
                // start reports a launch again.
                com.ss.android.common.b.b_2.a(context, "monitor", "terminate");
                AppLogTask.this.sessionActive = false;
                d_2.b(31620L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask$2", "onLogSessionTerminate", false);
            }
        });
        com.ss.android.deviceregister.a.q.h_3 = true;
        // Init comes after the config, the session hook and the flag above are set, so all of them
        // are in place when it runs.
        TeaAgent.init(config);
        d_2.b(31650L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "run", false);
    }

    @Override
    public final Flavor getFallback() {
        d_2.a(31660L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "flavorApp", false);
        Flavor flavor = com.ss.android.ugc.aweme.FlavorProvider.INSTANCE.getFlavor();
        d_2.b(31660L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "flavorApp", false);
        return flavor;
    }

    /**
     * Invoked by the listener registered in run, with the device and install ids.
     */
    private void actionOnDeviceInfoAvailable(String deviceId, String installId) {
        d_2.a(32606L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "actionOnDeviceInfoAvailable", false);
        com.bytedance.apm.c_2.a("device_id", deviceId);
        AwemeMonitor.init(GlobalContext.getContext());
        AwemeMonitor.start();
        // When the APM monitor setting is off, main-looper message logging is cleared by passing
        // null.
        if (!SettingsCenter.obtain(AwemeSettingsIncSDK.class).isApmMonitorEnable()) {
            Looper.getMainLooper().setMessageLogging(null);
        }
        // SDK setup is wrapped in a lambda and handed off instead of running inline.
        com.ss.android.b.a.a.a_2.b(() -> initStcSdk(installId, deviceId));
        // Car head units report their VIN as the IoT id; otherwise the device id is used.
        if (AppContext.isGreatWall() || AppContext.isHozon()) {
            d_2.a(12548L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getUUID", false);
            String vin;
            // The vendor checks run in sequence and each match overwrites vin, so the last
            // matching branch wins. A build that passes only the outer check keeps an empty vin.
            if (!AppContext.isGreatWallBux06() && !AppContext.isGreatWallBux05()) {
                vin = "";
            } else {
                vin = CarplaySystemPropertiesProxy.getString("persist.beantechs.vehicle.vin", "");
                Logger.i("VIN_Code", "VIN from Northgate BUX.0X: " + vin);
            }
            if (AppContext.isGreatWallHarman()) {
                vin = SystemUtils.cachedValue;
                Logger.i("VIN_Code", "VIN from Northgate Tonefield: " + vin);
            }
            if (AppContext.isGreatWallAnbofu()) {
                vin = SystemUtils.cachedName;
                Logger.i("VIN_Code", "VIN from Northgate Ambervale: " + vin);
            }
            if (AppContext.isHozon()) {
                vin = CarplaySystemPropertiesProxy.getString("ofilm.product.uuid", "");
                Logger.i("VIN_Code", "VIN from Brightway: " + vin);
            }
            if (AppContext.isGreatWallHuayangM6()) {
                // Settings.System.getString returns null for a missing key, and the isEmpty check
                // below treats that like an empty VIN.
                vin = Settings.System.getString(com.bytedance.ies.b.a.a_2.e.a().getContentResolver(), "adayo_vin");
                Logger.i("VIN_Code", "VIN from Northgate Riverlight M6: " + vin);
            }
            d_2.b(12548L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getUUID", false);
            // An empty or null vin falls back to the device id. For example, vin "" sends
            // getDeviceId_2() as aweme_iot_id, while a non-empty vin is sent as is.
            NetUtil.addCustomParams("aweme_iot_id", TextUtils.isEmpty(vin) ? AwemeApplication.getInstance().getDeviceId_2() : vin);
            try {
                // Exceptions from the status check are printed and caught so that the callback
                // still reaches its closing call.
                CarplayCheckStatusApi.iotCheckStatus();
            } catch (Exception e) {
                d_2.c(32606L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "actionOnDeviceInfoAvailable", false);
                e.printStackTrace();
            }
        }
        d_2.b(32606L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "actionOnDeviceInfoAvailable", false);
    }

    // Reports an install whenever the stored version code differs from the current one.
    private static void initStcSdk(String installId, String deviceId) {
        d_2.a(32641L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "lambda$actionOnDeviceInfoAvailable$0", false);
        ISdk sdk = StcSDKFactory.getSDK(GlobalContext.getContext(), BaseAwemeApplication.getApplication().getAid());
        sdk.SetRegionType(0);
        // The region and ids are set before any reportNow call, and a null install id is passed as
        // "".
        sdk.setParams(deviceId, TextUtils.isEmpty(installId) ? "" : installId);
        int lastVersionCode = VersionManager.INSTANCE.getLastVersionCode();
        int versionCode = VersionManager.INSTANCE.getVersionCode();
        // A stored code of 0 means none was recorded, so the current code is saved. The comparison
        // still uses the local 0, however: with last 0 and current 120, 120 is stored and
        // "install" is reported, while the next launch (120 vs 120) reports nothing.
        if (lastVersionCode == 0) {
            VersionManager.INSTANCE.setLastVersionCode(versionCode);
        }
        if (lastVersionCode != versionCode) {
            sdk.reportNow("install");
        }
        d_2.b(32641L, "com.ss.android.ugc.aweme.legoImp.task.AppLogTask", "lambda$actionOnDeviceInfoAvailable$0", false);
    }
}
