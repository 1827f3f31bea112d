/*
 * Coordinates location requests and periodic schedule controllers on a single Handler looper.
 * Construction sets up wifi and GPS collection managers, a background/foreground listener, a GNSS
 * settings fetch and a delayed upload start. Start and stop requests are posted to the handler,
 * which then creates, merges or clears mState and attaches or detaches the ReduceDecider. A second
 * start while running merges the old and new options, and the decider is restarted only if mode or
 * interval differ. ControllerTasks repost themselves on the same handler each interval; going to
 * background cancels them and stops collection, and returning to foreground restarts both.
 * setCallback or setReduceDecider must be called before a start or stop request runs, because both
 * dereference the decider without a null check.
 */
package com.bytedance.bdlocation.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.bdlocation.ILocate;
import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.gnss.GnssSettingManager;
import com.bytedance.bdlocation.module.gps.GpsCollectionManager;
import com.bytedance.bdlocation.module.listener.ICollectManager;
import com.bytedance.bdlocation.module.wifi.WifiCollectionManager;
import com.bytedance.bdlocation.store.LocationCache;
import com.bytedance.bdlocation.utils.Logger;
import com.bytedance.frameworks.baselib.network.http.util.ContextUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class LocationScheduler {

    /**
     * Wifi collector; start and stop reach it through mCollectManagers, not through this field.
     */
    private ICollectManager mWifiCollectionManager;
    private ICollectManager mGpsCollectionManager;
    private GnssSettingManager mGnssSettingManager;
    /**
     * Null until setCallback or setReduceDecider runs; attach, detach and setLocation calls go
     * through it.
     */
    private ReduceDecider mReduceDecider;
    private Context mContext;
    /**
     * Fixed at construction and handed to each ReduceDecider that setCallback builds.
     */
    private final ILocate mThirdPartLocation;
    private final ILocate mBaseLocation;
    /**
     * Registered tasks, compared by controller reference, so a given controller has at most one
     * task here.
     */
    private final List<ControllerTask> mControllers;
    /**
     * Null means idle; doStartLocation creates or merges it, and a stop request clears it.
     */
    private LocateState mState;
    /**
     * Every posted start, stop, background transition, upload start and controller tick runs on
     * this handler's looper.
     */
    private Handler mHandler;
    /**
     * True after a background transition; ControllerTask.run then calls onStart only when the
     * device status changed.
     */
    private boolean isControllerPause;
    /**
     * Holds both collectors or none, since both are constructed before either is added.
     */
    private final List<ICollectManager> mCollectManagers;

    /**
     * create a LocationScheduler with the target locations to schedule
     */
    public LocationScheduler(Context context, ILocate thirdPartLocation, ILocate baseLocation, Looper looper) {
        MethodTracer.methodEnter(9999L, "com.bytedance.bdlocation.service.LocationScheduler", "<init>", false);
        this.mThirdPartLocation = thirdPartLocation;
        this.mBaseLocation = baseLocation;
        this.mControllers = new ArrayList<>();
        this.mCollectManagers = new ArrayList<>();
        this.mHandler = new Handler(looper);
        this.mContext = context;
        // Collectors are registered first because the background callback and the delayed upload
        // task both iterate mCollectManagers.
        registerCollectManager(context);
        registerBackgroundCallback();
        fetchSettings(context);
        startUploadTask(context);
        MethodTracer.methodExit(9999L, "com.bytedance.bdlocation.service.LocationScheduler", "<init>", false);
    }

    /**
     * If either constructor throws, the list stays empty, and later start/stop passes do nothing
     * rather than touching a half-built collector.
     */
    private void registerCollectManager(Context context) {
        MethodTracer.methodEnter(10002L, "com.bytedance.bdlocation.service.LocationScheduler", "registerCollectManager", false);
        try {
            mWifiCollectionManager = new WifiCollectionManager(context);
            mGpsCollectionManager = new GpsCollectionManager(context);
            mCollectManagers.add(mWifiCollectionManager);
            mCollectManagers.add(mGpsCollectionManager);
        } catch (Exception e) {
            MethodTracer.methodCatch(10002L, "com.bytedance.bdlocation.service.LocationScheduler", "registerCollectManager", false);
            Logger.e("register collect manager error", e);
        }
        MethodTracer.methodExit(10002L, "com.bytedance.bdlocation.service.LocationScheduler", "registerCollectManager", false);
    }

    private void fetchSettings(Context context) {
        MethodTracer.methodEnter(10009L, "com.bytedance.bdlocation.service.LocationScheduler", "fetchSettings", false);
        try {
            // Failures are logged and swallowed, so construction continues without GNSS settings.
            mGnssSettingManager = new GnssSettingManager(context);
            mGnssSettingManager.fetchSettings();
        } catch (Exception e) {
            MethodTracer.methodCatch(10009L, "com.bytedance.bdlocation.service.LocationScheduler", "fetchSettings", false);
            Logger.e("fetch settings error", e);
        }
        MethodTracer.methodExit(10009L, "com.bytedance.bdlocation.service.LocationScheduler", "fetchSettings", false);
    }

    /**
     * Runs from the delayed upload task and from foreground transitions, in registration order
     * (wifi, then GPS).
     */
    private void startCollectTasks() {
        MethodTracer.methodEnter(10013L, "com.bytedance.bdlocation.service.LocationScheduler", "startCollectTasks", false);
        for (ICollectManager mCollectManager : mCollectManagers) {
            mCollectManager.startCollect();
        }
        MethodTracer.methodExit(10013L, "com.bytedance.bdlocation.service.LocationScheduler", "startCollectTasks", false);
    }

    /**
     * Called on background transitions; collection resumes only through startCollectTasks.
     */
    private void stopCollectTasks() {
        MethodTracer.methodEnter(10018L, "com.bytedance.bdlocation.service.LocationScheduler", "stopCollectTasks", false);
        for (ICollectManager mCollectManager : mCollectManagers) {
            mCollectManager.stop();
        }
        MethodTracer.methodExit(10018L, "com.bytedance.bdlocation.service.LocationScheduler", "stopCollectTasks", false);
    }

    /**
     * set a callback to the LocationScheduler. The callback will receive all the locations of the locations.
     */
    public void setCallback(BDLocationClient.Callback callback) {
        MethodTracer.methodEnter(10020L, "com.bytedance.bdlocation.service.LocationScheduler", "setCallback", false);
        // Builds a fresh decider from the stored third-party and base locations plus this
        // scheduler; any earlier decider is replaced.
        this.mReduceDecider = new ReduceDecider(callback, mThirdPartLocation, mBaseLocation, this);
        MethodTracer.methodExit(10020L, "com.bytedance.bdlocation.service.LocationScheduler", "setCallback", false);
    }

    public void setLocation(ILocate thirdPartLocation, ILocate baseLocation, ILocate gpsLocation) {
        MethodTracer.methodEnter(10026L, "com.bytedance.bdlocation.service.LocationScheduler", "setLocation", false);
        // Ignored when no decider exists yet.
        if (mReduceDecider != null)
            mReduceDecider.setLocation(thirdPartLocation, baseLocation, gpsLocation);
        MethodTracer.methodExit(10026L, "com.bytedance.bdlocation.service.LocationScheduler", "setLocation", false);
    }

    /**
     * Installs a decider directly, bypassing the callback-based construction in setCallback.
     */
    void setReduceDecider(ReduceDecider reduceDecider) {
        this.mReduceDecider = reduceDecider;
    }

    /**
     * request to start locating for a specific location option
     */
    public void requestStartLocation(final LocationOption option) {
        MethodTracer.methodEnter(10037L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStartLocation", false);
        // Posting orders this start with queued stops and background transitions; the option
        // captured here is used when the message runs.
        mHandler.post(() -> doStartLocation(option));
        MethodTracer.methodExit(10037L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStartLocation", false);
    }

    private void doStartLocation(LocationOption option) {
        MethodTracer.methodEnter(10048L, "com.bytedance.bdlocation.service.LocationScheduler", "doStartLocation", false);
        // option.toString() here means a null option fails before any state changes.
        Logger.d("LocationScheduler:StartLocation: " + option.toString());
        // Idle path: record the option with a wall-clock start time and attach the decider to this
        // handler's looper.
        if (mState == null) {
            Logger.d("LocationScheduler:StartLocation: state is ready");
            mState = new LocateState(option, System.currentTimeMillis());
            mReduceDecider.attachAndStart(option, mHandler.getLooper());
        } else {
            Logger.d("LocationScheduler:StartLocation: state is running");
            // composeLocationOption returns null when mode and interval match, so a repeated
            // identical request leaves the running decider alone.
            LocationOption composed = composeLocationOption(mState.option, option);
            if (composed != null) {
                // The original startTime is carried over, so merging never resets when the session
                // began.
                mState = new LocateState(composed, mState.startTime);
                // Detach precedes attach so the decider is not attached twice with different
                // options.
                mReduceDecider.detachAndEnd();
                mReduceDecider.attachAndStart(composed, mHandler.getLooper());
            }
        }
        MethodTracer.methodExit(10048L, "com.bytedance.bdlocation.service.LocationScheduler", "doStartLocation", false);
    }

    /**
     * request to stop locating
     */
    public void requestStopLocation(final boolean detachThirdPartLocation) {
        MethodTracer.methodEnter(10052L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStopLocation", false);
        // Posted like starts, so a start queued earlier is processed before this stop.
        mHandler.post(() -> {
            MethodTracer.methodEnter(10167L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$requestStopLocation$1", false);
            Logger.d("StopLocation");
            // The decider stops its one attached SDK either way; the flag is no timeout, so no timeout error is reported.
            mReduceDecider.detachAndEnd();
            // Clearing the state makes the next start take the idle path instead of merging.
            mState = null;
            MethodTracer.methodExit(10167L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$requestStopLocation$1", false);
        });
        MethodTracer.methodExit(10052L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStopLocation", false);
    }

    /**
     * request to stop locating
     */
    public void requestStopLocation() {
        MethodTracer.methodEnter(10058L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStopLocation", false);
        // Delegates with false.
        requestStopLocation(false);
        MethodTracer.methodExit(10058L, "com.bytedance.bdlocation.service.LocationScheduler", "requestStopLocation", false);
    }

    /**
     * register a schedule controller, the mControllers will be scheduled according to their own interval.
     */
    public void registerController(IScheduleController controller) {
        MethodTracer.methodEnter(10064L, "com.bytedance.bdlocation.service.LocationScheduler", "registerController", false);
        // Duplicate registration is a no-op, so the existing task keeps its schedule and
        // lastScheduleTimeMs.
        if (getTask(controller) != null) {
            // the controller has been registered
            Logger.i("Schedule controller has been registered");
            MethodTracer.methodExit(10064L, "com.bytedance.bdlocation.service.LocationScheduler", "registerController", false);
            return;
        }
        ControllerTask task = new ControllerTask(controller);
        mControllers.add(task);
        // start calls run directly, so the first tick (status check and possible onStart) happens
        // on the caller's thread, not via the handler.
        task.start();
        MethodTracer.methodExit(10064L, "com.bytedance.bdlocation.service.LocationScheduler", "registerController", false);
    }

    /**
     * unregister the schedule controller.
     */
    public void unRegisterController(IScheduleController controller) {
        MethodTracer.methodEnter(10072L, "com.bytedance.bdlocation.service.LocationScheduler", "unRegisterController", false);
        ControllerTask task = getTask(controller);
        if (task == null) {
            MethodTracer.methodExit(10072L, "com.bytedance.bdlocation.service.LocationScheduler", "unRegisterController", false);
            return;
        }

        // Cancel before removal so the pending tick is removed from the handler and no later tick
        // restarts it.
        task.onCancel();
        mControllers.remove(task);
        MethodTracer.methodExit(10072L, "com.bytedance.bdlocation.service.LocationScheduler", "unRegisterController", false);
    }


    private void registerBackgroundCallback() {
        MethodTracer.methodEnter(10079L, "com.bytedance.bdlocation.service.LocationScheduler", "registerBackgroundCallback", false);
        try {
            // The provider callback only posts, so the transition work runs on the scheduler's
            // looper alongside start/stop handling.
            BDLocationConfig.getAppBackgroundProvider().setCallback(isBackground -> {
                MethodTracer.methodEnter(10160L, "com.bytedance.bdlocation.service.LocationScheduler",
                        "lambda$registerBackgroundCallback$3", false);
                mHandler.post(() -> {
                    MethodTracer.methodEnter(10163L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$null$2", false);
                    if (isBackground) {
                        Logger.i("enter background");
                        // Background: cancelScheduler sets the pause flag and removes pending
                        // ticks, then collectors stop.
                        cancelScheduler();
                        stopCollectTasks();
                    } else {
                        Logger.i("enter foreground");
                        // With restricted mode on, nothing restarts on foreground: tasks stay
                        // cancelled and isControllerPause stays true.
                        if (!BDLocationConfig.isRestrictedModeOn()) {
                            startController();
                            startCollectTasks();
                        }
                    }
                    MethodTracer.methodExit(10163L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$null$2", false);
                });
                MethodTracer.methodExit(10160L, "com.bytedance.bdlocation.service.LocationScheduler",
                        "lambda$registerBackgroundCallback$3", false);
            });
        } catch (Exception e) {
            MethodTracer.methodCatch(10079L, "com.bytedance.bdlocation.service.LocationScheduler", "registerBackgroundCallback", false);
            Logger.e("", e);
        }
        MethodTracer.methodExit(10079L, "com.bytedance.bdlocation.service.LocationScheduler", "registerBackgroundCallback", false);
    }

    private void startUploadTask(final Context context) {
        MethodTracer.methodEnter(10082L, "com.bytedance.bdlocation.service.LocationScheduler", "startUploadTask", false);
        // When isEnabled is false, neither the upload controller nor collectors are started here;
        // collectors then start only on a foreground transition.
        if (ContextUtils.isEnabled(context)) {
            // Delay comes from BDLocationConfig.getUploadDelayTime(), in handler milliseconds.
            mHandler.postDelayed(() -> {
                MethodTracer.methodEnter(10157L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$startUploadTask$4", false);
                if (BDLocationConfig.isUpload() && BDLocationConfig.isPollingUpload()) {
                    // Registration goes through the BDLocationService instance, not this object's
                    // registerController.
                    BDLocationService.getInstance().registerController(UploadScheduleController.getUploadScheduleController(context));
                }
                // Collection starts after the delay even when upload or polling upload is off.
                startCollectTasks();
                MethodTracer.methodExit(10157L, "com.bytedance.bdlocation.service.LocationScheduler", "lambda$startUploadTask$4", false);
            }, BDLocationConfig.getUploadDelayTime());
        }
        MethodTracer.methodExit(10082L, "com.bytedance.bdlocation.service.LocationScheduler", "startUploadTask", false);
    }

    /**
     * Clearing the pause flag first lets each restarted task's immediate run reach onStart.
     * Example: interval 60000, last tick at 100000, foreground at 130000: 30000 < 60000, so
     * onStart is skipped (unless status changed), the next tick posts for 190000, and it fires
     * there.
     */
    private void startController() {
        MethodTracer.methodEnter(10087L, "com.bytedance.bdlocation.service.LocationScheduler", "startController", false);
        isControllerPause = false;
        for (ControllerTask task : mControllers) {
            // start returns early for tasks still marked running, so only cancelled tasks begin a
            // new chain.
            task.start();
        }
        MethodTracer.methodExit(10087L, "com.bytedance.bdlocation.service.LocationScheduler", "startController", false);
    }

    /**
     * Linear scan by reference equality; null entries are skipped, and an exception during the
     * scan is logged and yields null.
     */
    private ControllerTask getTask(IScheduleController controller) {
        MethodTracer.methodEnter(10093L, "com.bytedance.bdlocation.service.LocationScheduler", "getTask", false);
        try {
            for (ControllerTask task : mControllers) {
                if (task != null && task.getController() == controller) {
                    MethodTracer.methodExit(10093L, "com.bytedance.bdlocation.service.LocationScheduler", "getTask", false);
                    return task;
                }
            }
        } catch (Exception e) {
            MethodTracer.methodCatch(10093L, "com.bytedance.bdlocation.service.LocationScheduler", "getTask", false);
            Logger.e("getTask error", e);
        }
        MethodTracer.methodExit(10093L, "com.bytedance.bdlocation.service.LocationScheduler", "getTask", false);
        return null;
    }

    private void cancelScheduler() {
        MethodTracer.methodEnter(10097L, "com.bytedance.bdlocation.service.LocationScheduler", "cancelScheduler", false);
        // The flag also covers tasks registered later while in background: their ticks keep
        // running but fire onStart only on a device status change.
        isControllerPause = true;

        if (!mControllers.isEmpty()) {
            for (ControllerTask task : mControllers) {
                task.onCancel();
            }
        }
        MethodTracer.methodExit(10097L, "com.bytedance.bdlocation.service.LocationScheduler", "cancelScheduler", false);
    }

    public LocateState getState() {
        return mState;
    }

    public void setState(LocateState state) {
        mState = state;
    }

    /**
     * Compares current permission and location mode with the cached values, writes back any
     * changed value and returns true if either changed. Both checks always run, so both cached
     * values update in one call. The local location cache is cleared when the mode becomes 1 or
     * the permission becomes 71. Because it writes the cache, a true result is reported once per
     * change.
     */
    private boolean isDeviceStatusChange(Context context) {
        MethodTracer.methodEnter(10109L, "com.bytedance.bdlocation.service.LocationScheduler", "isDeviceStatusChange", false);
        boolean deviceStatusChange = false;
        LocationCache cache = BDLocationService.getInstance().getCaches();
        int permission = Util.checkLocationPermissions(context);
        int lastRecordPermission = cache.getLocationPermission();
        int locationMode = Util.getLocationMode(context);
        int lastRecordLocationMode = cache.getLocationMode();
        // Mode is compared before permission; order matters only for which cache write happens
        // first.
        if (lastRecordLocationMode != locationMode) {
            if (locationMode == 1) {
                cache.clearLocalLocationCache();
            }
            cache.setLocationMode(locationMode);
            deviceStatusChange = true;
        }
        if (permission != lastRecordPermission) {
            if (permission == 71) {
                cache.clearLocalLocationCache();
            }
            cache.setLocationPermission(permission);
            deviceStatusChange = true;
        }

        MethodTracer.methodExit(10109L, "com.bytedance.bdlocation.service.LocationScheduler", "isDeviceStatusChange", false);
        return deviceStatusChange;
    }

    /**
     * Merges a running option with a new request, or returns null when they match on mode and
     * interval. The result starts as a copy of the old option. Interval keeps the smaller positive
     * value: old 5000, new 2000 gives 2000; old 5000, new 0 gives 5000; old 0, new 3000 gives
     * 3000. Max cache time and timeout take the smaller value: timeouts 10000 and 8000 give 8000.
     */
    private static LocationOption composeLocationOption(LocationOption optionOld, LocationOption optionNew) {
        MethodTracer.methodEnter(10118L, "com.bytedance.bdlocation.service.LocationScheduler", "composeLocationOption", false);
        if (equalsWithScheduleInfo(optionOld, optionNew)) {
            MethodTracer.methodExit(10118L, "com.bytedance.bdlocation.service.LocationScheduler", "composeLocationOption", false);
            return null;
        }

        LocationOption option = new LocationOption(optionOld);
        if (optionOld.getInterval() > 0)
            option.setInterval(optionNew.getInterval() <= 0 || optionOld.getInterval() <= optionNew.getInterval() ? optionOld.getInterval() : optionNew.getInterval());
        else
            option.setInterval(optionNew.getInterval());

        // Without a timestamp on the new request, differing modes become mode 2 and equal modes
        // keep the old one; with a timestamp, the new mode and timestamp override the old ones.
        if (TextUtils.isEmpty(optionNew.getTimeStamp())) {
            option.setMode(optionOld.getMode() != optionNew.getMode() ? 2 : optionOld.getMode());
        } else {
            option.setMode(optionNew.getMode());
            option.setTimeStamp(optionNew.getTimeStamp());
        }

        option.setMaxCacheTime(optionOld.getMaxCacheTime() < optionNew.getMaxCacheTime() ? optionOld.getMaxCacheTime() : optionNew.getMaxCacheTime());

        option.setLocationTimeOutMs(optionOld.getLocationTimeOutMs() < optionNew.getLocationTimeOutMs() ? optionOld.getLocationTimeOutMs() : optionNew.getLocationTimeOutMs());

        MethodTracer.methodExit(10118L, "com.bytedance.bdlocation.service.LocationScheduler", "composeLocationOption", false);
        return option;
    }

    // Two options are treated as equal for scheduling when mode and interval match.
    private static boolean equalsWithScheduleInfo(LocationOption optionOld, LocationOption optionNew) {
        MethodTracer.methodEnter(10152L, "com.bytedance.bdlocation.service.LocationScheduler", "equalsWithScheduleInfo", false);
        // Reference check first; the later getMode calls would throw on a null option.
        if (optionOld == optionNew) {
            MethodTracer.methodExit(10152L, "com.bytedance.bdlocation.service.LocationScheduler", "equalsWithScheduleInfo", false);
            return true;
        }
        if (optionOld.getMode() != optionNew.getMode()) {
            MethodTracer.methodExit(10152L, "com.bytedance.bdlocation.service.LocationScheduler", "equalsWithScheduleInfo", false);
            return false;
        }
        if (optionOld.getInterval() != optionNew.getInterval()) {
            MethodTracer.methodExit(10152L, "com.bytedance.bdlocation.service.LocationScheduler", "equalsWithScheduleInfo", false);
            return false;
        }
        MethodTracer.methodExit(10152L, "com.bytedance.bdlocation.service.LocationScheduler", "equalsWithScheduleInfo", false);
        return true;
    }

    /**
     * Pairs the active option with its wall-clock start time; both fields are final, so a merge
     * builds a new state.
     */
    public static class LocateState {
        final LocationOption option;
        final long startTime;

        public LocateState(LocationOption option, long time) {
            this.option = option;
            startTime = time;
        }
    }

    /**
     * 定位调度
     */
    class ControllerTask implements Runnable {
        IScheduleController mController;
        boolean isRun;
        /**
         * Starts at zero, so the first run passes the interval check whenever elapsed realtime
         * since boot exceeds the interval.
         */
        long lastScheduleTimeMs = 0L;

        ControllerTask(IScheduleController controller) {
            this.mController = controller;
        }

        void start() {
            MethodTracer.methodEnter(9964L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "start", false);
            // Prevents a second repost chain when start is called on a running task.
            if (isRun) {
                MethodTracer.methodExit(9964L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "start", false);
                return;
            }
            isRun = true;
            this.run();
            MethodTracer.methodExit(9964L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "start", false);
        }

        @Override
        public void run() {
            MethodTracer.methodEnter(9968L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "run", false);
            // elapsedRealtime is monotonic, so wall-clock changes do not shift the interval check.
            long now = SystemClock.elapsedRealtime();
            // Read each tick, so a controller that changes its interval affects the next check and
            // delay.
            long intervalMs = mController.getIntervalMs();
            // isDeviceStatusChange runs first and on every tick, even while paused, so status
            // changes update the cache and force onStart.
            if (isDeviceStatusChange(mContext) || (!isControllerPause && now - lastScheduleTimeMs >= intervalMs))
                mController.onStart();

            // The tick reposts whether or not onStart fired, and lastScheduleTimeMs is updated in
            // both cases; since the delay equals the interval, an unpaused regular tick passes the
            // check.
            mHandler.postDelayed(this, intervalMs);
            lastScheduleTimeMs = now;
            MethodTracer.methodExit(9968L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "run", false);
        }

        void onCancel() {
            MethodTracer.methodEnter(9972L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "onCancel", false);
            // Removing the pending tick and clearing isRun lets a later start begin a fresh chain.
            mHandler.removeCallbacks(this);
            isRun = false;
            MethodTracer.methodExit(9972L, "com.bytedance.bdlocation.service.LocationScheduler$ControllerTask", "onCancel", false);
        }

        IScheduleController getController() {
            return mController;
        }
    }
}
