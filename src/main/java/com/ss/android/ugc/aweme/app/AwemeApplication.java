/*
 * Bootstraps the host application's startup: init stores the Application and app id, configures
 * the Lego framework, and starts the startup task chains and layout inflate chains in a fixed
 * order. After init, the metadata getters mostly forward to the host Application through
 * appContext, while channel and A/B values are fixed here. Device-id availability comes in through
 * the registration callbacks, which flush the pending DidAvailableListener queue;
 * registerDidAvailableListener either calls a listener at once or queues it. The static instance
 * exists from class load, but getApplication, getContext and the forwarding getters only work once
 * init has run.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.refactor.ActivityTracker;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.ugc.aweme.lego.Channel;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.Lego;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.lego.processor.InflateProcessor;
import com.ss.android.ugc.aweme.lego.processor.TaskProcessor;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayBaseContentInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedChangeInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedItemInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayMainInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayMenuInflate;
import com.ss.android.ugc.aweme.carplay.inflate.FeedInflate;
import com.ss.android.ugc.aweme.carplay.inflate.LoadingLayoutInflate;
import com.ss.android.ugc.aweme.carplay.inflate.PreloadInflate;
import com.ss.android.ugc.aweme.carplay.inflate.VideoFeedTagInflate;
import com.ss.android.ugc.aweme.legoImp.task.AlogInitTask;
import com.ss.android.ugc.aweme.legoImp.task.AntiSpamApiTask;
import com.ss.android.ugc.aweme.legoImp.task.AppLogTask;
import com.ss.android.ugc.aweme.legoImp.task.AudioFocusHelperInitTask;
import com.ss.android.ugc.aweme.legoImp.task.BDLocationInitTask;
import com.ss.android.ugc.aweme.legoImp.task.BootLoginQueryTask;
import com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask;
import com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask;
import com.ss.android.ugc.aweme.legoImp.task.NpthInitTask;
import com.ss.android.ugc.aweme.legoImp.task.PreloadOptTask;
import com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask;
import com.ss.android.ugc.aweme.legoImp.task.RifleInitTask;
import com.ss.android.ugc.aweme.legoImp.task.RouterInitTask;
import com.ss.android.ugc.aweme.legoImp.task.SdkInitTask;
import com.ss.android.ugc.aweme.legoImp.task.SharePrefCacheInitTask;
import com.ss.android.ugc.aweme.legoImp.task.SuperAppInitTask;
import com.ss.android.ugc.aweme.legoImp.task.TTNetInitTask;
import com.ss.android.ugc.aweme.legoImp.task.TaskManagerTask;

import com.ss.android.ugc.aweme.utils.LogHandler;
import com.ss.android.ugc.aweme.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class AwemeApplication implements com.ss.android.common.a_2, com.ss.android.deviceregister.e_2.a_2 {
    public static final String TAG = "AwemeApplication";

    /**
     * Created eagerly at class load, so getInstance never returns null, even before init has been
     * called.
     */
    private static AwemeApplication instance = new AwemeApplication();

    /**
     * Stays null until init runs, so getApplication and getContext return null before then.
     */
    private static Application hostApplication;

    private int mAid;

    public static boolean vertical = true;

    /**
     * Copy-on-write, so invokeDidListeners can remove entries while iterating over its snapshot
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<DidAvailableListener> didAvailableListeners;

    /**
     * Built once in the constructor; the same object is added to the second task chain in init and
     * returned by getFrescoInitComponent.
     */
    private StartupTask frescoInitTask;

    /**
     * A null listener is ignored. If a server device id already exists, the listener runs
     * synchronously and is never stored; otherwise it waits for the next did callback.
     */
    public void registerDidAvailableListener(DidAvailableListener l) {
        if (l == null) {
            return;
        }
        if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
            Logger.i("did_check", "already has did, called directly");
            l.onDidAvailable(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        } else {
            Logger.i("did_check", "no did, add listener");
            didAvailableListeners.add(l);
        }
    }

    public static Application getApplication() {
        return hostApplication;
    }

    public static AwemeApplication getInstance() {
        return instance;
    }

    public AwemeApplication() {
        didAvailableListeners = new CopyOnWriteArrayList<>();
        frescoInitTask = new FrescoInitTask();
    }

    /**
     * Order matters: the statics and appContext are set before Lego is configured, every stage
     * list is created before any chain starts, and inflate classes are registered before the
     * inflate chain that names them.
     */
    public AwemeApplication init(final Application application, final int appId) {

        hostApplication = application;
        // The cast throws ClassCastException if the host Application does not implement the
        // interface, and every forwarding getter below depends on this field.
        appContext = (com.ss.android.common.a_2) hostApplication;
        mAid = appId;
        GlobalContext.setContext(application);

        Utils.checkDebugMode();
        Log.d("setlog", "not enable debug");
        // With the threshold at ASSERT, lower-priority Logger output such as the i and d calls in
        // this class is suppressed.
        Logger.setLogLevel(Log.ASSERT);
        Logger.registerLogHandler(new LogHandler());

        // 注册flavor属性，目前包括APP,CHANNEL，PLATFORM,PROJECT等。
        Flavor APP = new Flavor("xiaoai");
        Flavor PLATFORM = new Flavor("plat");
        Flavor PROJECT = new Flavor("proj");

        Channel channel = new Channel("carplay_xiaoai_2955");

        Lego.context = application;
        Lego.app = APP;
        Lego.platform = PLATFORM;
        Lego.project = PROJECT;
        Lego.channel = channel;
        // 延时 15 秒发送 1205 消息
        Lego.delayHandler = new Lego.DelayHandler();
        Lego.delayHandler.schedule(1205, 15000L);

        // 每个阶段准备两个任务列表
        TaskProcessor taskProcessor = Lego.taskProcessor;
        taskProcessor.context = application;
        // Gives every TaskStage an empty pending list and an empty finished list, so the chains
        // started below have a slot for each stage.
        for (TaskStage stage : TaskStage.values()) {
            taskProcessor.tasks.put(stage, new ArrayList<>());
            taskProcessor.finishedTasks.put(stage, new ArrayList<>());
        }

        InflateProcessor inflateProcessor = Lego.inflateProcessor;
        inflateProcessor.context = application;
        // Uses an inner-class instance, so the callbacks are bound to this particular
        // inflateProcessor.
        application.registerActivityLifecycleCallbacks(inflateProcessor.new LifecycleCallbacks());

        // 主线程空闲时执行的处理
        Looper.myQueue().addIdleHandler(Lego.IdleTaskRunner.INSTANCE);

        // This short chain is started before the inflate registrations and before the larger chain
        // further down.
        Lego.taskChain()
                .add(new NpthInitTask())
                .add(new SharePrefCacheInitTask())
                .start();

        Lego.INSTANCE.register(FeedInflate.class, new FeedInflate())
                .register(CarPlayMainInflate.class, new CarPlayMainInflate())
                .register(CarPlayMenuInflate.class, new CarPlayMenuInflate())
                .register(CarPlayBaseContentInflate.class, new CarPlayBaseContentInflate())
                .register(CarPlayFeedItemInflate.class, new CarPlayFeedItemInflate())
                .register(VideoFeedTagInflate.class, new VideoFeedTagInflate())
                .register(LoadingLayoutInflate.class, new LoadingLayoutInflate())
                .register(PreloadInflate.class, new PreloadInflate())
                .register(CarPlayFeedChangeInflate.class, new CarPlayFeedChangeInflate());

        // Only FeedInflate and PreloadInflate are chained here; the other registered inflates are
        // only registered.
        Lego.inflateChain().add(FeedInflate.class).add(PreloadInflate.class).start();

        // Reuses the constructor-made frescoInitTask rather than a new instance, so
        // getFrescoInitComponent refers to the task that was actually scheduled.
        Lego.taskChain()
                .add(new TTNetInitTask())
                .add(new AppLogTask())
                .add(new PreloadOptTask())
                .add(new SdkInitTask())
                .add(new SuperAppInitTask())
                .add(new AudioFocusHelperInitTask())
                .add(frescoInitTask)
                .add(new TaskManagerTask())
                .add(new LinkSelectorMonitorTask())
                .add(new RouterInitTask())
                .add(new ReportSignatureTask())
                .add(new BootLoginQueryTask())
                .add(new AlogInitTask())
                .add(new BDLocationInitTask())
                .add(new AntiSpamApiTask())
                .add(new RifleInitTask())
                .start();
        return instance;
    }

    /**
     * Returns null when no activity has been tracked yet or when the tracked activity has been
     * garbage-collected.
     */
    public Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = ActivityTracker.activityRef;
        return activityRef != null ? activityRef.get() : null;
    }

    public boolean isAppBackground() {
        return CarplayActivityLifeCycle.isBackground;
    }

    public static boolean isVertical() {
        return vertical;
    }

    @Override
    public void onDeviceRegistrationInfoChanged(String did, String iid) {
        Logger.i(TAG, "onDeviceRegistrationInfoChanged did: " + did + "  iid: " + iid);
        // Only a non-empty did flushes the listeners; an empty iid is still passed through.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        invokeDidListeners(did, iid);
    }

    @Override
    public void onRemoteConfigUpdate(boolean success, boolean noPreviousDid) {
        Logger.d(TAG, "onRemoteConfigUpdate() called with: success = [" + success + "], noPreviousDid = [" + noPreviousDid + "]");
    }

    @Override
    public void onDidLoadLocally(boolean success) {
        Logger.i(TAG, "onDidLoadLocally : " + success + " did : " + TeaAgent.getServerDeviceId());
        // Reads the ids from TeaAgent rather than from parameters, so the values match what
        // registerDidAvailableListener checks.
        if (success) {
            invokeDidListeners(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        }
    }

    /**
     * Each listener fires at most once: it is removed right after being called, so a later
     * callback does not call it again. The loop walks a snapshot, so a listener added during the
     * loop is kept for the next callback.
     */
    private void invokeDidListeners(String did, String iid) {
        for (AwemeApplication.DidAvailableListener l : didAvailableListeners) {
            l.onDidAvailable(did, iid);
            Logger.i("did_check", "did listener called, and then remove");
            didAvailableListeners.remove(l);
        }
    }

    @Override
    public Context getContext() {
        return hostApplication;
    }

    /**
     * Assigned in init from hostApplication. Until then it is null, and the forwarding getters
     * throw NullPointerException.
     */
    private com.ss.android.common.a_2 appContext;

    @Override
    public String getStringAppName() {
        return appContext.getStringAppName();
    }

    @Override
    public String getAppName() {
        return appContext.getAppName();
    }

    @Override
    public String getFeedbackAppKey() {
        return appContext.getFeedbackAppKey();
    }

    @Override
    public int getVersionCode() {
        return appContext.getVersionCode();
    }

    @Override
    public String getVersion() {
        return appContext.getVersion();
    }

    /**
     * Unlike the neighbouring getters, this reads TeaAgent directly, so it returns the current
     * server device id even while listeners are still queued.
     */
    @Override
    public String getDeviceId_2() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public int getAid() {
        return mAid;
    }

    @Override
    public int getUpdateVersionCode() {
        return appContext.getUpdateVersionCode();
    }

    /**
     * The four A/B string getters return null and getAbFlag returns 0, so no A/B data is supplied
     * from here.
     */
    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    /**
     * Returns the same value as getChannel.
     */
    @Override
    public String getTweakedChannel() {
        return getChannel();
    }

    @Override
    public String getChannel() {
        // Kept identical to the Channel name set on Lego in init; change both together.
        return "carplay_xiaoai_2955";
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public int getManifestVersionCode() {
        return appContext.getManifestVersionCode();
    }

    @Override
    public String getManifestVersion() {
        return appContext.getManifestVersion();
    }

    public interface DidAvailableListener {
        void onDidAvailable(String did, String iid);
    }

    /**
     * Returns the same task instance that init adds to the second task chain, so callers see the
     * scheduled task.
     */
    public StartupTask getFrescoInitComponent() {
        return frescoInitTask;
    }
}
