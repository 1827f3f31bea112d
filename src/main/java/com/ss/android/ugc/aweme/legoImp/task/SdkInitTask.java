/*
 * Runs as a main-stage startup task that wires SDKs and process-wide hooks into the application.
 * run records the first activity creation, works out the portrait flag, starts device
 * registration, installs the HTTP client and app id, then registers several activity lifecycle
 * callbacks, including an input-method leak workaround on older Android. It then copies framework
 * parameters into the shared FrameworkContext singleton, installs the API process hook, checks
 * resources and refreshes config. Finally it queues a session receiver task and defers a settings
 * sync until the device id becomes available. Most results are written to static fields or
 * singletons on other classes rather than returned.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.uikit.base.ActivityHooks;
import com.refactor.ActivityTracker;
import com.ss.android.common.config.AppConfig;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.newmedia.hook.AppApiProcessHook;
import com.ss.android.sdk.AppInfo;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.CarplayActivityLifeCycle;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.framework.core.Framework;
import com.ss.android.ugc.aweme.framework.core.FrameworkContext;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.storage.path.StoragePaths;
import com.ss.android.ugc.aweme.utils.ActivityUtils;
import com.ss.android.ugc.aweme.utils.imm.IMMLeaks;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SdkInitTask extends StartupTask {
    @Override
    public final void run(Context context) {
        // Every MethodTracer enter here is paired with an exit carrying the same id and method
        // name, on every branch, so traced spans stay balanced.
        MethodTracer.enter(31731L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "run", false);
        AppConfig.getInstance(context).setFirstActivityCreate();

        MethodTracer.enter(31758L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "setVertical", false);
        boolean isVertical = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Set true only when the current configuration is portrait and the app is not running as a
        // superapp, e.g. portrait inside a superapp gives false.
        AwemeApplication.vertical = isVertical && !AppContext.isForSuperapp();
        MethodTracer.exit(31758L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "setVertical", false);

        //设备注册
        DeviceRegisterManager.init(AwemeApplication.getInstance());
        //设置网络访问器
        com.bytedance.ies.net.http.HttpClientProvider.httpClient = new IESHttpClientAdapter();
        // The numeric aid from the application instance is stored as a string on the static
        // AppInfo field.
        AppInfo.aid = String.valueOf(AwemeApplication.getInstance().getAid());

        // A single static listener slot, so assigning it replaces any previously set resume
        // listener.
        ActivityHooks.resumeListener = new ActivityHooks.OnActivityResumeListener() {
            @Override
            public final void onActivityResumed(Activity activity) {
                MethodTracer.enter(31562L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask$1", "onActivityResumed", false);
                AppConfig.onActivityResume(activity);
                MethodTracer.exit(31562L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask$1", "onActivityResumed", false);
            }
        };

        // The context passed to run must be the Application itself, otherwise this cast throws
        // ClassCastException.
        Application application = (Application) context;
        MethodTracer.enter(30099L, "com.ss.android.ugc.aweme.utils.imm.IMMLeaks", "fixFocusedViewLeak", false);
        // Applies only to API 19 through 25 inclusive; on other versions the tracer span is closed
        // in the else branch and no callback is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            MethodTracer.enter(30419L, "com.ss.android.ugc.aweme.utils.imm.IMMLeaks", "getWontFixedFiled", false);
            // Starts from every name in IMMLeaks.LEAK_FIELD_NAMES; the list is then handed to the
            // leak callbacks.
            List<String> fixedList = new ArrayList<>();
            Collections.addAll(fixedList, IMMLeaks.LEAK_FIELD_NAMES);
            MethodTracer.enter(30229L, "com.ss.android.ugc.aweme.utils.imm.RomUtils", "isHuaweiRom", false);
            String manufacturer = Build.MANUFACTURER;
            boolean isHuaweiRom = !TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI");
            MethodTracer.exit(30229L, "com.ss.android.ugc.aweme.utils.imm.RomUtils", "isHuaweiRom", false);
            // The extra field is added only when the manufacturer matches and the SDK is at least
            // 23, so with the API window above that means 23 to 25; e.g. SDK 24 on a matching
            // device gives LEAK_FIELD_NAMES plus "mLastSrvView", SDK 21 gives just
            // LEAK_FIELD_NAMES.
            if (isHuaweiRom && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.d("IMMLeaks", "getWontFixedFiled: ");
                fixedList.add("mLastSrvView");
            }
            Logger.d("IMMLeaks", "getWontFixedFiled: fixedList=" + fixedList);
            MethodTracer.exit(30419L, "com.ss.android.ugc.aweme.utils.imm.IMMLeaks", "getWontFixedFiled", false);
            application.registerActivityLifecycleCallbacks(new IMMLeaks.FocusedViewLeakCallbacks(fixedList));
            MethodTracer.exit(30099L, "com.ss.android.ugc.aweme.utils.imm.IMMLeaks", "fixFocusedViewLeak", false);
        } else {
            MethodTracer.exit(30099L, "com.ss.android.ugc.aweme.utils.imm.IMMLeaks", "fixFocusedViewLeak", false);
        }

        // activity生命周期记录
        AwemeApplication.getApplication()
                .registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) ActivityTracker.INSTANCE);
        com.ss.android.sdk.init.SdkInitializer.init(context);
        application.registerActivityLifecycleCallbacks(new CarplayActivityLifeCycle());
        application.registerActivityLifecycleCallbacks(ActivityUtils.INSTANCE.getLifecycleCallbacks());
        //Framework初始化
        Framework.FrameworkParams frameworkParams = new Framework.FrameworkParams();
        // frameworkParams serves only as a carrier here; its four values are copied field by field
        // into FrameworkContext below.
        frameworkParams.projectName = "xiaoaiPlatProj";
        frameworkParams.channel = AwemeApplication.getInstance().getChannel();
        frameworkParams.debug = false;
        frameworkParams.application = application;
        MethodTracer.enter(31780L, "com.ss.android.ugc.aweme.framework.core.Framework", "init", false);
        // Writes the shared FrameworkContext singleton directly, so any earlier values there are
        // overwritten.
        FrameworkContext.getInstance().projectName = frameworkParams.projectName;
        FrameworkContext.getInstance().channel = frameworkParams.channel;
        FrameworkContext.getInstance().debug = frameworkParams.debug;
        FrameworkContext.getInstance().application = frameworkParams.application;
        MethodTracer.exit(31780L, "com.ss.android.ugc.aweme.framework.core.Framework", "init", false);
        Logger.d("SDKTest", "NetworkUtils.setApiProcessHook");
        // Installed after the HTTP client and device registration set up above.
        NetworkUtils.setApiProcessHook(new AppApiProcessHook());

        // Runs before the config calls below, so the process is ended before config is touched
        // when resources are missing.
        checkAppReplacingState(context);
        AppConfig.getInstance(context).setDebug(false);
        // Passes false to both setDebug and tryRefreshConfig, matching the debug flag given to the
        // framework above.
        AppConfig.getInstance(context).tryRefreshConfig(false);

        // reinit session receiver
        MethodTracer.enter(31786L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "registerSessionReceiver", false);
        // The session receiver is set up through a separate task that receives this task and the
        // application, added to ServiceLocator and committed.
        ServiceLocator.getInstance().addTask(new SessionReceiverTask(this, application)).commit();
        MethodTracer.exit(31786L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "registerSessionReceiver", false);

        // The listener ignores the appId and channel it receives and only triggers a settings
        // sync.
        AwemeApplication.getInstance().registerDidAvailableListener(
                (appId, channel) -> refreshSettings(appId, channel));
        // Any exception while resolving or setting the APM storage path is swallowed; it is only
        // reported through MethodTracer.caught and run still finishes normally.
        try {
            com.bytedance.apm.config.ApmStorage.setStoragePath(StoragePaths.Companion.getApmDir().getAbsolutePath());
        } catch (Exception e) {
            MethodTracer.caught(31731L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "run", false);
        }
        MethodTracer.exit(31731L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "run", false);
    }

    @Override
    public final TaskStage getStage() {
        // Tells the task scheduler to run this task in the MAIN stage.
        return TaskStage.MAIN;
    }

    private void checkAppReplacingState(Context context) {
        MethodTracer.enter(31815L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "checkAppReplacingState", false);
        // When resources are null the user sees a long toast and the current process kills itself
        // by its own pid.
        if (context.getResources() == null) {
            String notifyMsg = "getResource is null! Exit Process!!!";
            Toast.makeText(context, notifyMsg, Toast.LENGTH_LONG).show();
            Process.killProcess(Process.myPid());
        }
        MethodTracer.exit(31815L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "checkAppReplacingState", false);
    }

    /**
     * Called when the device id becomes available; both parameters are unused and
     * SettingsCenter.syncSettings does the work.
     */
    private static void refreshSettings(String appId, String channel) {
        MethodTracer.enter(31837L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "lambda$run$0", false);
        SettingsCenter.syncSettings();
        MethodTracer.exit(31837L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask", "lambda$run$0", false);
    }
}
