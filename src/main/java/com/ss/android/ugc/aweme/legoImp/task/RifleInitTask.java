/*
 * Sets up the Rifle container and the base runtime it relies on, but only from a callback that
 * AwemeApplication invokes with an appId and channel. It does not do this setup when the task
 * runs. When that callback fires, initRifle fills a BaseRuntimeInitializer with host depends and
 * passes it to BaseRuntime. It then builds a RifleBuilder and copies the builder's depends into
 * the static fields of RifleHostDependManager. Last, it hands the builder to the Rifle service if
 * one is present. The order matters: the base runtime is initialised before Rifle, and the depend
 * manager is filled before the service's init can read it. Every MethodTracer.enter has a matching
 * exit with the same id and name, so edits must keep them paired.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.bytedance.ies.android.base.runtime.BaseRuntime;
import com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer;
import com.bytedance.ies.android.rifle.IRifleService;
import com.bytedance.ies.android.rifle.Rifle;
import com.bytedance.ies.android.rifle.initializer.RifleBuilder;
import com.bytedance.ies.android.rifle.initializer.depend.RifleHostDependManager;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.AdThirdTrackerDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.AppLogDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.ContextDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.MonitorDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.NetworkDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.PermissionDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleGlobalOfflineDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.SettingDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Rifle数据层，需要host提供一些基础依赖才可以执行初始化
 */
public final class RifleInitTask extends StartupTask {
    /**
     * Only registers the callback, so the Rifle setup can happen after this method has returned.
     * Each time the callback fires, a fresh builder is made and the static depend fields are
     * overwritten.
     */
    @Override
    public final void run(Context context) {
        MethodTracer.enter(31572L, "com.ss.android.ugc.aweme.legoImp.task.RifleInitTask", "run", false);
        AwemeApplication.getInstance().registerDidAvailableListener(
                (appId, channel) -> initRifle(appId, channel));
        MethodTracer.exit(31572L, "com.ss.android.ugc.aweme.legoImp.task.RifleInitTask", "run", false);
    }

    /**
     * Runs this task in the BOOT_FINISH stage of the lego scheduler.
     */
    @Override
    public final TaskStage getStage() {
        return TaskStage.BOOT_FINISH;
    }

    /**
     * appId and channel are accepted to match the listener's shape but are never read. Every
     * depend is created new on each call rather than reused.
     */
    private void initRifle(String appId, String channel) {
        MethodTracer.enter(31633L, "com.ss.android.ugc.aweme.legoImp.task.RifleInitTask", "initRifle", false);
        MethodTracer.enter(20637L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "create", false);
        MethodTracer.enter(20574L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer$Companion", "create",
                false);
        // The initializer starts empty; the seven blocks below each assign one host depend field,
        // wrapped in a tracer enter/exit pair under the setter's name.
        BaseRuntimeInitializer client = new BaseRuntimeInitializer();
        MethodTracer.exit(20574L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer$Companion", "create",
                false);
        MethodTracer.exit(20637L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "create", false);

        ContextDependImpl contextDepend = new ContextDependImpl();
        MethodTracer.enter(20607L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "hostContextDepend",
                false);
        client.hostContextDepend = contextDepend;
        MethodTracer.exit(20607L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "hostContextDepend",
                false);

        UserDependImpl userDepend = new UserDependImpl();
        MethodTracer.enter(20628L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "userDepend", false);
        client.userDepend = userDepend;
        MethodTracer.exit(20628L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "userDepend", false);

        AppLogDependImpl appLogDepend = new AppLogDependImpl();
        MethodTracer.enter(20611L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "appLogDepend",
                false);
        client.appLogDepend = appLogDepend;
        MethodTracer.exit(20611L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "appLogDepend",
                false);

        MonitorDependImpl monitorDepend = new MonitorDependImpl();
        MethodTracer.enter(20612L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "monitorDepend",
                false);
        client.monitorDepend = monitorDepend;
        MethodTracer.exit(20612L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "monitorDepend",
                false);

        NetworkDependImpl networkDepend = new NetworkDependImpl();
        MethodTracer.enter(20613L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "networkDepend",
                false);
        client.networkDepend = networkDepend;
        MethodTracer.exit(20613L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "networkDepend",
                false);

        PermissionDependImpl permissionDepend = new PermissionDependImpl();
        MethodTracer.enter(20618L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "permissionDepend",
                false);
        client.permissionDepend = permissionDepend;
        MethodTracer.exit(20618L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "permissionDepend",
                false);

        AdThirdTrackerDependImpl adThirdTrackerDepend = new AdThirdTrackerDependImpl();
        MethodTracer.enter(20620L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer",
                "adThirdTrackerDepend", false);
        client.adThirdTrackerDepend = adThirdTrackerDepend;
        MethodTracer.exit(20620L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer",
                "adThirdTrackerDepend", false);

        MethodTracer.enter(20632L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "init", false);
        // Every depend field is assigned before this call, so the client handed to BaseRuntime is
        // complete at the moment of init.
        BaseRuntime.Companion.init(client);
        MethodTracer.exit(20632L, "com.bytedance.ies.android.base.runtime.BaseRuntimeInitializer", "init", false);

        MethodTracer.enter(20654L, "com.bytedance.ies.android.rifle.Rifle", "getInitializer", false);
        MethodTracer.enter(20586L, "com.bytedance.ies.android.rifle.Rifle$Companion", "getInitializer", false);
        // Only globalOfflineDepend and settingDepend are assigned on this builder. Its account,
        // share, router, download and loading-view depends keep whatever values the RifleBuilder
        // constructor gave them.
        final RifleBuilder rifleBuilder = new RifleBuilder();
        MethodTracer.exit(20586L, "com.bytedance.ies.android.rifle.Rifle$Companion", "getInitializer", false);
        MethodTracer.exit(20654L, "com.bytedance.ies.android.rifle.Rifle", "getInitializer", false);

        RifleGlobalOfflineDependImpl globalOfflineDepend = new RifleGlobalOfflineDependImpl();
        MethodTracer.enter(20864L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "globalOfflineDepend",
                false);
        rifleBuilder.globalOfflineDepend = globalOfflineDepend;
        MethodTracer.exit(20864L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "globalOfflineDepend",
                false);

        SettingDependImpl settingDepend = new SettingDependImpl();
        MethodTracer.enter(20876L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "settingDepend", false);
        rifleBuilder.settingDepend = settingDepend;
        MethodTracer.exit(20876L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "settingDepend", false);

        MethodTracer.enter(20898L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "init", false);
        // Rifle.Companion.getInstance supplies the shared Rifle whose rifleService receives the
        // builder below.
        Rifle rifle = Rifle.Companion.getInstance();
        MethodTracer.enter(20639L, "com.bytedance.ies.android.rifle.Rifle", "init$rifle_api_release", false);
        MethodTracer.enter(21419L, "com.bytedance.ies.android.rifle.initializer.depend.RifleHostDependManager",
                "initDepend", false);
        // hand the builder's host depends over to the global depend manager
        RifleHostDependManager.globalOfflineDepend = rifleBuilder.globalOfflineDepend;
        // These fields are copied from the builder as they are, including the ones this method
        // never set. Whatever the constructor left there becomes the global value.
        RifleHostDependManager.accountDepend = rifleBuilder.accountDepend;
        RifleHostDependManager.shareDepend = rifleBuilder.shareDepend;
        RifleHostDependManager.routerDepend = rifleBuilder.routerDepend;
        RifleHostDependManager.settingDepend = rifleBuilder.settingDepend;
        RifleHostDependManager.downloadDepend = rifleBuilder.downloadDepend;
        RifleHostDependManager.loadingViewDepend = rifleBuilder.loadingViewDepend;
        MethodTracer.exit(21419L, "com.bytedance.ies.android.rifle.initializer.depend.RifleHostDependManager",
                "initDepend", false);
        // If rifleService is null, the depends are still published to RifleHostDependManager but
        // the service is never initialised, and no error is raised.
        IRifleService rifleService = rifle.rifleService;
        if (rifleService != null) {
            rifleService.init(rifleBuilder);
        }
        // Exits close in the reverse order of their enters: init$rifle_api_release, then
        // RifleBuilder.init, then initRifle.
        MethodTracer.exit(20639L, "com.bytedance.ies.android.rifle.Rifle", "init$rifle_api_release", false);
        MethodTracer.exit(20898L, "com.bytedance.ies.android.rifle.initializer.RifleBuilder", "init", false);
        MethodTracer.exit(31633L, "com.ss.android.ugc.aweme.legoImp.task.RifleInitTask", "initRifle", false);
    }
}
