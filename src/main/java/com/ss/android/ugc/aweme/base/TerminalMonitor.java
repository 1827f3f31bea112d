/*
 * Routes monitoring calls (SLA and API error records, counters, timers, common logs, status and
 * duration reports) to the APM layer off the calling thread: each public monitor method submits a
 * task to the shared EXECUTOR_SERVICE and returns. In most of those tasks an isMonitorAvailable
 * overload checks the static isGetSettingsDone flag, and while it is false the call's arguments
 * are packed into a JSON-backed MonitorCacheEntity and appended to mMonitorCache instead of being
 * sent. onSettingsDone sets the flag, and handleCache then replays the list on a ThreadPlus run
 * through the executor. The replay calls the same public methods again, so the gate that is now
 * open lets them through. Several methods only log a Deprecated error line once past the gate.
 */
package com.ss.android.ugc.aweme.base;

import android.util.Log;

import com.bytedance.apm.ApiAllTask;
import com.bytedance.apm.ApiErrorTask;
import com.bytedance.apm.ApmAgent;
import com.bytedance.apm.DurationTask;
import com.bytedance.apm.async.AsyncTaskManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.monitor.common.log.CommonLogMonitor;
import com.refactor.ExecutorProvider;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wherever a method calls MethodTracer.onMethodEnter, each of its return paths first calls
 * onMethodExit with the same numeric id, and nested enter calls in a run body are closed in
 * reverse order; a new early return must keep this pairing or the tracer sees an unclosed method.
 */
public class TerminalMonitor {

    /**
     * Tags stored in MonitorCacheEntity.monitorType; the switch in monitorCache maps each one back
     * to the public method that replays it, so every value must stay distinct and keep its case
     * there.
     */
    private static final int METHOD_SLA = 1;
    private static final int METHOD_API_ERROR = 2;
    private static final int METHOD_DEBUG_REAL_ONE = 3;
    private static final int METHOD_DEBUG_REAL_TWO = 4;
    private static final int METHOD_ON_COUNT_ONE = 5;
    private static final int METHOD_ON_COUNT_TWO = 6;
    private static final int METHOD_DIRECT_ON_COUNT = 7;
    private static final int METHOD_DIRECT_ON_TIMER = 8;
    private static final int METHOD_ON_TIMER = 9;
    private static final int METHOD_ON_STORE = 10;
    private static final int METHOD_COMMON_LOG = 11;
    private static final int METHOD_STATUS_RATE = 12;
    private static final int METHOD_DURATION = 13;
    private static final int METHOD_STATUS_ADN_DURATION = 14;

    /**
     * addMonitorCache appends only while the list size is at most this value, so up to 21 entries
     * fit: at size 20 the check passes and the 21st is added, and at size 21 every later call is
     * silently dropped.
     */
    private static final int CACHE_MAX_SIZE = 20;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;

    public static final String SERVICE_IMAGE_LOAD = "aweme_image_load";

    public static final String TYPE_LOG_IMAGE_LOAD = "aweme_image_load_log";
    public static final String SERVICE_LOG_IMAGE_ERROR = "image_error";

    public static final String KEY_IMAGE_LOAD = "load_time";
    public static final String KEY_IMAGE_DOWNLOAD = "download_time";

    public static final String SERVICE_IMAGE_LOAD_ERROR_RATE = "aweme_image_load_error_rate";

    public static final String TYPE_FEED_LOAD_MORE_DURATION = "aweme_feed_load_more_duration";

    public static final String TYPE_API_ERROE_WEB_RETURN = "api_error_web_return_log";

    /**
     * Tag for the verbose Logger line that monitorOnTimer writes for each call.
     */
    public static final String TAG = "TerminalMonitor";

    /**
     * Calls recorded while isGetSettingsDone is false, kept in arrival order; addMonitorCache
     * appends under the TerminalMonitor class lock, while monitorCache replays and empties the
     * list holding this list's own monitor.
     */
    private static final List<MonitorCacheEntity> mMonitorCache = new ArrayList<>();

    // Monitor calls made before settings are loaded are cached and replayed by onSettingsDone().
    private static boolean isGetSettingsDone = false;

    /**
     * One deferred call: monitorType selects the replay method in monitorCache, and jsonParams
     * holds the arguments under the key names that the matching createMonitorCacheEntity overload
     * writes and monitorCache reads back.
     */
    public static final class MonitorCacheEntity {
        public int monitorType;
        public JSONObject jsonParams;
    }

    /**
     * Stands in for ThreadPlus.start, as the Proxy and TargetClass annotations name, by running
     * the ThreadPlus as a task on EXECUTOR_SERVICE instead of on its own new thread; handleCache
     * also calls it directly.
     */
    @Proxy("start")
    @TargetClass(value = "com.bytedance.common.utility.concurrent.ThreadPlus")
    public static void com_ss_android_ugc_aweme_base_TerminalMonitor_com_refactor_ThreadHook_start(ThreadPlus _this) {
        try {
            // The ThreadPlus object itself is handed to the executor as the Runnable, so its run
            // method executes on a pool thread.
            EXECUTOR_SERVICE.execute(_this);
        } catch (Exception e) {
            // If execute throws, for example because the executor rejects the task, the ThreadPlus
            // is started normally so the work still runs; the failure is only logged at debug
            // level.
            _this.start();
            Log.d("ThreadHook", "Hook ThreadPlus failed " + e.getMessage());
        }
    }

    /**
     * Ends the caching phase: from here on the isMonitorAvailable checks let calls through, and
     * the calls cached until now are replayed.
     */
    public static void onSettingsDone() {
        MethodTracer.onMethodEnter(8473L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "onSettingsDone", false);
        // The flag must be set before handleCache runs, because replayed calls go back through the
        // public methods and isMonitorAvailable; with the flag still false they would be cached
        // again instead of sent.
        isGetSettingsDone = true;

        handleCache();
        MethodTracer.onMethodExit(8473L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "onSettingsDone", false);
    }


    /**
     * Returns at once; the gate and the send happen in the submitted task. Before settings are
     * done the call is cached as a METHOD_SLA entry holding all seven arguments, and afterwards an
     * ApiAllTask built from them is posted to the AsyncTaskManager holder instance.
     */
    public static void monitorSLA(final long sendDuration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, JSONObject extJson) {
        MethodTracer.onMethodEnter(8475L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorSLA", false);
        // extJson is not declared final, so the anonymous Runnable captures this final local
        // instead.
        final JSONObject localExtJson = extJson;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8341L, "com.ss.android.ugc.aweme.base.TerminalMonitor$1", "run", false);
                if (!isMonitorAvailable(METHOD_SLA, sendDuration, sendTime, sendUrl, sendIp, traceCode, status, localExtJson)) {
                    MethodTracer.onMethodExit(8341L, "com.ss.android.ugc.aweme.base.TerminalMonitor$1", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21632L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorSLA", false);
                MethodTracer.onMethodEnter(22047L, "com.bytedance.apm.ApmAgent", "monitorSLA", false);
                // The task receives the result of ApmAgent.copyJson, not localExtJson itself.
                JSONObject copiedExtJson = ApmAgent.copyJson(localExtJson);
                AsyncTaskManager.Holder.INSTANCE.post(new ApiAllTask(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, copiedExtJson));
                MethodTracer.onMethodExit(22047L, "com.bytedance.apm.ApmAgent", "monitorSLA", false);
                MethodTracer.onMethodExit(21632L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorSLA", false);
                MethodTracer.onMethodExit(8341L, "com.ss.android.ugc.aweme.base.TerminalMonitor$1", "run", false);
            }
        });
        MethodTracer.onMethodExit(8475L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorSLA", false);
    }

    /**
     * Same flow as monitorSLA, but cached under METHOD_API_ERROR and sent as an ApiErrorTask.
     */
    public static void monitorApiError(final long sendDuration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, JSONObject extJson) {
        MethodTracer.onMethodEnter(8478L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorApiError", false);
        final JSONObject localExtJson = extJson;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8393L, "com.ss.android.ugc.aweme.base.TerminalMonitor$2", "run", false);
                if (!isMonitorAvailable(METHOD_API_ERROR, sendDuration, sendTime, sendUrl, sendIp, traceCode, status, localExtJson)) {
                    MethodTracer.onMethodExit(8393L, "com.ss.android.ugc.aweme.base.TerminalMonitor$2", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21641L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorApiError", false);
                MethodTracer.onMethodEnter(22054L, "com.bytedance.apm.ApmAgent", "monitorApiError", false);
                JSONObject copiedExtJson = ApmAgent.copyJson(localExtJson);
                AsyncTaskManager.Holder.INSTANCE.post(new ApiErrorTask(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, copiedExtJson));
                MethodTracer.onMethodExit(22054L, "com.bytedance.apm.ApmAgent", "monitorApiError", false);
                MethodTracer.onMethodExit(21641L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorApiError", false);
                MethodTracer.onMethodExit(8393L, "com.ss.android.ugc.aweme.base.TerminalMonitor$2", "run", false);
            }

        });
        MethodTracer.onMethodExit(8478L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorApiError", false);
    }

    /**
     * Only the gate has an effect here: before settings are done the call is cached as
     * METHOD_DEBUG_REAL_ONE, and after that the task just logs a Deprecated error line and reports
     * nothing.
     */
    public static void monitorDebugReal(final String sValue, final String traceCode) {
        MethodTracer.onMethodEnter(8481L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDebugReal", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8398L, "com.ss.android.ugc.aweme.base.TerminalMonitor$3", "run", false);
                // type and key are null, so the cached JSON has no entries for them; a null
                // traceCode is left out the same way and comes back as an empty string on replay.
                if (!isMonitorAvailable(METHOD_DEBUG_REAL_ONE, null, null, sValue, 0, traceCode)) {
                    MethodTracer.onMethodExit(8398L, "com.ss.android.ugc.aweme.base.TerminalMonitor$3", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21733L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDebugReal", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21733L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDebugReal", false);
                MethodTracer.onMethodExit(8398L, "com.ss.android.ugc.aweme.base.TerminalMonitor$3", "run", false);
            }

        });
        MethodTracer.onMethodExit(8481L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDebugReal", false);
    }

    /**
     * Same as the two-argument overload without a trace code; cached as METHOD_DEBUG_REAL_TWO so
     * that the replay calls this overload again.
     */
    public static void monitorDebugReal(final String sValue) {
        MethodTracer.onMethodEnter(8484L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDebugReal", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8405L, "com.ss.android.ugc.aweme.base.TerminalMonitor$4", "run", false);
                // The null traceCode is not stored; the replay reads it back as an empty string
                // but this overload never passes it on.
                if (!isMonitorAvailable(METHOD_DEBUG_REAL_TWO, null, null, sValue, 0, null)) {
                    MethodTracer.onMethodExit(8405L, "com.ss.android.ugc.aweme.base.TerminalMonitor$4", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21738L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDebugReal", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21738L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDebugReal", false);
                MethodTracer.onMethodExit(8405L, "com.ss.android.ugc.aweme.base.TerminalMonitor$4", "run", false);
            }

        });
        MethodTracer.onMethodExit(8484L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDebugReal", false);
    }

    /**
     * Past the gate this only logs a Deprecated error line; before it the call is cached as
     * METHOD_ON_COUNT_ONE with type, key and fValue.
     */
    public static void monitorOnCount(final String type, final String key, final float fValue) {
        MethodTracer.onMethodEnter(8488L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnCount", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8414L, "com.ss.android.ugc.aweme.base.TerminalMonitor$5", "run", false);
                if (!isMonitorAvailable(METHOD_ON_COUNT_ONE, type, key, null, fValue, null)) {
                    MethodTracer.onMethodExit(8414L, "com.ss.android.ugc.aweme.base.TerminalMonitor$5", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21685L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnCount", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21685L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnCount", false);
                MethodTracer.onMethodExit(8414L, "com.ss.android.ugc.aweme.base.TerminalMonitor$5", "run", false);
            }

        });
        MethodTracer.onMethodExit(8488L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnCount", false);
    }

    /**
     * 0 fills the fValue slot of the cache entry; METHOD_ON_COUNT_TWO makes monitorCache replay
     * through this overload, which ignores that stored value.
     */
    public static void monitorOnCount(final String type, final String key) {
        MethodTracer.onMethodEnter(8489L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnCount", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8420L, "com.ss.android.ugc.aweme.base.TerminalMonitor$6", "run", false);
                if (!isMonitorAvailable(METHOD_ON_COUNT_TWO, type, key, null, 0, null)) {
                    MethodTracer.onMethodExit(8420L, "com.ss.android.ugc.aweme.base.TerminalMonitor$6", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21691L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnCount", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21691L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnCount", false);
                MethodTracer.onMethodExit(8420L, "com.ss.android.ugc.aweme.base.TerminalMonitor$6", "run", false);
            }

        });
        MethodTracer.onMethodExit(8489L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnCount", false);
    }

    /**
     * Past the gate this only logs a Deprecated error line; before it the call is cached as
     * METHOD_DIRECT_ON_COUNT.
     */
    public static void monitorDirectOnCount(final String type, final String key, final float fValue) {
        MethodTracer.onMethodEnter(8493L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDirectOnCount", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8430L, "com.ss.android.ugc.aweme.base.TerminalMonitor$7", "run", false);
                if (!isMonitorAvailable(METHOD_DIRECT_ON_COUNT, type, key, null, fValue, null)) {
                    MethodTracer.onMethodExit(8430L, "com.ss.android.ugc.aweme.base.TerminalMonitor$7", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21693L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDirectOnCount", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21693L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDirectOnCount", false);
                MethodTracer.onMethodExit(8430L, "com.ss.android.ugc.aweme.base.TerminalMonitor$7", "run", false);
            }

        });
        MethodTracer.onMethodExit(8493L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDirectOnCount", false);
    }

    /**
     * Unlike monitorOnTimer, this one does report: once past the gate it posts a DurationTask
     * built from type, key and fValue to the AsyncTaskManager holder instance.
     */
    public static void monitorDirectOnTimer(final String type, final String key, final float fValue) {
        MethodTracer.onMethodEnter(8496L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDirectOnTimer", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8446L, "com.ss.android.ugc.aweme.base.TerminalMonitor$8", "run", false);
                if (!isMonitorAvailable(METHOD_DIRECT_ON_TIMER, type, key, null, fValue, null)) {
                    MethodTracer.onMethodExit(8446L, "com.ss.android.ugc.aweme.base.TerminalMonitor$8", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21676L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDirectOnTimer", false);
                MethodTracer.onMethodEnter(22270L, "com.bytedance.apm.ApmAgent", "monitorDirectOnTimer", false);
                AsyncTaskManager.Holder.INSTANCE.post(new DurationTask(type, key, fValue));
                MethodTracer.onMethodExit(22270L, "com.bytedance.apm.ApmAgent", "monitorDirectOnTimer", false);
                MethodTracer.onMethodExit(21676L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDirectOnTimer", false);
                MethodTracer.onMethodExit(8446L, "com.ss.android.ugc.aweme.base.TerminalMonitor$8", "run", false);
            }

        });
        MethodTracer.onMethodExit(8496L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDirectOnTimer", false);
    }

    public static void monitorOnTimer(final String type, final String key, final float fValue) {
        MethodTracer.onMethodEnter(8499L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnTimer", false);
        // Logged on the caller's thread before submitting, so the line appears even when the call
        // ends up cached, and again when monitorCache replays it.
        Logger.v(TAG, "type: " + type + "     key: " + key + "     " + fValue);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8458L, "com.ss.android.ugc.aweme.base.TerminalMonitor$9", "run", false);
                if (!isMonitorAvailable(METHOD_ON_TIMER, type, key, null, fValue, null)) {
                    MethodTracer.onMethodExit(8458L, "com.ss.android.ugc.aweme.base.TerminalMonitor$9", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21679L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnTimer", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21679L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnTimer", false);
                MethodTracer.onMethodExit(8458L, "com.ss.android.ugc.aweme.base.TerminalMonitor$9", "run", false);
            }

        });
        MethodTracer.onMethodExit(8499L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnTimer", false);
    }

    /**
     * Past the gate this only logs a Deprecated error line; before it the call is cached as
     * METHOD_ON_STORE.
     */
    public static void monitorOnStore(final String type, final String key, final float fValue) {
        MethodTracer.onMethodEnter(8503L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnStore", false);
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8351L, "com.ss.android.ugc.aweme.base.TerminalMonitor$10", "run", false);
                if (!isMonitorAvailable(METHOD_ON_STORE, type, key, null, fValue, null)) {
                    MethodTracer.onMethodExit(8351L, "com.ss.android.ugc.aweme.base.TerminalMonitor$10", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21726L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnStore", false);
                Log.e("Deprecated", "nothing to do, implementation code has been removed in version 5+");
                MethodTracer.onMethodExit(21726L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorOnStore", false);
                MethodTracer.onMethodExit(8351L, "com.ss.android.ugc.aweme.base.TerminalMonitor$10", "run", false);
            }

        });
        MethodTracer.onMethodExit(8503L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorOnStore", false);
    }

    /**
     * Before settings are done the call is cached with logType, serviceName and extJson; after,
     * serviceName is written into extJson under "service" and logType plus extJson go to
     * CommonLogMonitor.
     */
    public static void monitorCommonLog(final String logType, final String serviceName, JSONObject extJson) {
        MethodTracer.onMethodEnter(8505L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCommonLog", false);
        final JSONObject localExtJson = extJson;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8354L, "com.ss.android.ugc.aweme.base.TerminalMonitor$11", "run", false);
                // 0 and null fill the status and duration slots of the shared overload;
                // monitorCache reads neither for METHOD_COMMON_LOG.
                if (!isMonitorAvailable(METHOD_COMMON_LOG, logType, serviceName, 0, null, localExtJson)) {
                    MethodTracer.onMethodExit(8354L, "com.ss.android.ugc.aweme.base.TerminalMonitor$11", "run", false);
                    return;
                }

                try {
                    // The caller's object itself gains the "service" entry; with a null extJson
                    // nothing is added and CommonLogMonitor receives null, so serviceName is not
                    // reported.
                    if (localExtJson != null) {
                        localExtJson.put("service", serviceName);
                    }
                } catch (Exception e) {
                    MethodTracer.onMethodException(8354L, "com.ss.android.ugc.aweme.base.TerminalMonitor$11", "run", false);
                }

                CommonLogMonitor.monitorCommonLog(logType, localExtJson);
                MethodTracer.onMethodExit(8354L, "com.ss.android.ugc.aweme.base.TerminalMonitor$11", "run", false);
            }

        });
        MethodTracer.onMethodExit(8505L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCommonLog", false);
    }

    /**
     * No isMonitorAvailable check and no cache tag: this overload forwards to CommonLogMonitor
     * even before onSettingsDone, and serviceName is never added to extJson.
     */
    public static void monitorCommonLog(final String logType, JSONObject extJson) {
        MethodTracer.onMethodEnter(8508L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCommonLog", false);
        final JSONObject localExtJson = extJson;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8358L, "com.ss.android.ugc.aweme.base.TerminalMonitor$12", "run", false);
                CommonLogMonitor.monitorCommonLog(logType, localExtJson);
                MethodTracer.onMethodExit(8358L, "com.ss.android.ugc.aweme.base.TerminalMonitor$12", "run", false);
            }

        });
        MethodTracer.onMethodExit(8508L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCommonLog", false);
    }

    /**
     * Cached as METHOD_STATUS_RATE with serviceName, status and extJson until settings are done,
     * then forwarded to ApmAgent.monitorStatusRate.
     */
    public static void monitorStatusRate(final String serviceName, final int status, JSONObject extJson) {
        MethodTracer.onMethodEnter(8512L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorStatusRate", false);
        final JSONObject localExtJson = extJson;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8363L, "com.ss.android.ugc.aweme.base.TerminalMonitor$13", "run", false);
                // logType is null and duration null because this report uses neither; the shared
                // overload stores them as absent keys.
                if (!isMonitorAvailable(METHOD_STATUS_RATE, null, serviceName, status, null, localExtJson)) {
                    MethodTracer.onMethodExit(8363L, "com.ss.android.ugc.aweme.base.TerminalMonitor$13", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21651L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorStatusRate", false);
                ApmAgent.monitorStatusRate(serviceName, status, localExtJson);
                MethodTracer.onMethodExit(21651L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorStatusRate", false);
                MethodTracer.onMethodExit(8363L, "com.ss.android.ugc.aweme.base.TerminalMonitor$13", "run", false);
            }

        });
        MethodTracer.onMethodExit(8512L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorStatusRate", false);
    }

    /**
     * Cached as METHOD_DURATION until settings are done, then forwarded to
     * ApmAgent.monitorDuration; duration is kept as a nested JSON object in the cache entry.
     */
    public static void monitorDuration(final String serviceName, JSONObject duration, JSONObject extJson) {
        MethodTracer.onMethodEnter(8517L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDuration", false);
        final JSONObject localExtJson = extJson;
        final JSONObject localDuration = duration;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8366L, "com.ss.android.ugc.aweme.base.TerminalMonitor$14", "run", false);
                // 0 fills the status slot; monitorCache does not pass status on for
                // METHOD_DURATION.
                if (!isMonitorAvailable(METHOD_DURATION, null, serviceName, 0, localDuration, localExtJson)) {
                    MethodTracer.onMethodExit(8366L, "com.ss.android.ugc.aweme.base.TerminalMonitor$14", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21666L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDuration", false);
                ApmAgent.monitorDuration(serviceName, localDuration, localExtJson);
                MethodTracer.onMethodExit(21666L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorDuration", false);
                MethodTracer.onMethodExit(8366L, "com.ss.android.ugc.aweme.base.TerminalMonitor$14", "run", false);
            }

        });
        MethodTracer.onMethodExit(8517L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorDuration", false);
    }

    /**
     * Cached as METHOD_STATUS_ADN_DURATION with serviceName, status, duration and extJson until
     * settings are done, then forwarded to ApmAgent.monitorStatusAndDuration.
     */
    public static void monitorStatusAndDuration(final String serviceName, final int status, JSONObject duration, JSONObject extJson) {
        MethodTracer.onMethodEnter(8519L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorStatusAndDuration", false);
        final JSONObject localExtJson = extJson;
        final JSONObject localDuration = duration;
        EXECUTOR_SERVICE.submit(new Runnable() {

            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8374L, "com.ss.android.ugc.aweme.base.TerminalMonitor$15", "run", false);
                if (!isMonitorAvailable(METHOD_STATUS_ADN_DURATION, null, serviceName, status, localDuration, localExtJson)) {
                    MethodTracer.onMethodExit(8374L, "com.ss.android.ugc.aweme.base.TerminalMonitor$15", "run", false);
                    return;
                }

                MethodTracer.onMethodEnter(21657L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorStatusAndDuration", false);
                ApmAgent.monitorStatusAndDuration(serviceName, status, localDuration, localExtJson);
                MethodTracer.onMethodExit(21657L, "com.bytedance.framwork.core.monitor.MonitorUtils", "monitorStatusAndDuration", false);
                MethodTracer.onMethodExit(8374L, "com.ss.android.ugc.aweme.base.TerminalMonitor$15", "run", false);
            }

        });
        MethodTracer.onMethodExit(8519L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorStatusAndDuration", false);
    }

    /**
     * Each public monitor method submits its work here, and the hook method runs the replay
     * ThreadPlus here too. As a static field it is set when the class initializes, before any of
     * the methods above can run, even though it is declared after them.
     */
    public static final ExecutorService EXECUTOR_SERVICE = ExecutorProvider.SHARED_EXECUTOR;

    /**
     * Gate for the SLA and API error calls: while isGetSettingsDone is false it caches the call
     * and returns false so the caller sends nothing; once true it returns true and caches nothing.
     */
    private static boolean isMonitorAvailable(int monitorType, long sendDuration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        MethodTracer.onMethodEnter(8523L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        if (!isGetSettingsDone) {
            TerminalMonitor.addMonitorCache(createMonitorCacheEntity(monitorType, sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson));
            MethodTracer.onMethodExit(8523L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
            return false;
        }
        MethodTracer.onMethodExit(8523L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        return true;
    }

    /**
     * Gate for the common log, status rate and duration calls, with the same cache-or-pass rule as
     * the other overloads.
     */
    private static boolean isMonitorAvailable(int monitorType, String logType, String serviceName, int status, JSONObject duration, JSONObject extJson) {
        MethodTracer.onMethodEnter(8527L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        if (!isGetSettingsDone) {
            TerminalMonitor.addMonitorCache(createMonitorCacheEntity(monitorType, logType, serviceName, status, duration, extJson));
            MethodTracer.onMethodExit(8527L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
            return false;
        }
        MethodTracer.onMethodExit(8527L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        return true;
    }

    /**
     * Gate for the debug, count, timer and store calls, with the same cache-or-pass rule; fValue
     * travels as a float.
     */
    private static boolean isMonitorAvailable(int monitorType, String type, String key, String sValue, float fValue, String traceCode) {
        MethodTracer.onMethodEnter(8530L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        if (!isGetSettingsDone) {
            TerminalMonitor.addMonitorCache(createMonitorCacheEntity(monitorType, type, key, sValue, fValue, traceCode));
            MethodTracer.onMethodExit(8530L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
            return false;
        }
        MethodTracer.onMethodExit(8530L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "isMonitorAvailable", false);
        return true;
    }

    /**
     * As a static synchronized method it locks on the TerminalMonitor class, not on mMonitorCache;
     * a null entity is ignored.
     */
    private static synchronized void addMonitorCache(MonitorCacheEntity entity) {
        MethodTracer.onMethodEnter(8532L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "addMonitorCache", false);
        if (entity == null) {
            MethodTracer.onMethodExit(8532L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "addMonitorCache", false);
            return;
        }

        try {
            // Entries beyond the cap are dropped without notice, so early calls win: with 21
            // entries already cached a new one is not added.
            if (mMonitorCache.size() <= CACHE_MAX_SIZE) {
                mMonitorCache.add(entity);
            }
        } catch (Exception e) {
            MethodTracer.onMethodException(8532L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "addMonitorCache", false);
            e.printStackTrace();
        }
        MethodTracer.onMethodExit(8532L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "addMonitorCache", false);
    }

    /**
     * Packs the SLA and API error arguments into a new JSON object; a null sendUrl, sendIp or
     * traceCode is left out of it, so the replay reads it back as an empty string, not null.
     */
    private static MonitorCacheEntity createMonitorCacheEntity(int monitorType, long sendDuration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        MethodTracer.onMethodEnter(8535L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        MonitorCacheEntity entity = new MonitorCacheEntity();
        entity.monitorType = monitorType;

        JSONObject json = new JSONObject();
        try {
            json.put("sendDuration", sendDuration);
            json.put("sendTime", sendTime);
            json.put("sendUrl", sendUrl);
            json.put("sendIp", sendIp);
            json.put("traceCode", traceCode);
            json.put("status", status);
            // Stored as a nested JSON value; monitorCache reads it back with optJSONObject, which
            // gives null when extJson was null.
            json.put("extJson", extJson);
        } catch (JSONException e) {
            MethodTracer.onMethodException(8535L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        }
        entity.jsonParams = json;
        MethodTracer.onMethodExit(8535L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        return entity;
    }

    /**
     * Writes logType under "log_type", the key monitorCache reads it from; null logType,
     * serviceName, duration or extJson are left out of the JSON.
     */
    private static MonitorCacheEntity createMonitorCacheEntity(int monitorType, String logType, String serviceName, int status, JSONObject duration, JSONObject extJson) {
        MethodTracer.onMethodEnter(8538L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        MonitorCacheEntity entity = new MonitorCacheEntity();
        entity.monitorType = monitorType;

        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("log_type", logType);
            json.put("serviceName", serviceName);
            json.put("duration", duration);
            json.put("extJson", extJson);
        } catch (JSONException e) {
            MethodTracer.onMethodException(8538L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        }
        entity.jsonParams = json;
        MethodTracer.onMethodExit(8538L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        return entity;
    }

    /**
     * Packs the debug, count, timer and store arguments; fValue is written last, after the string
     * keys.
     */
    private static MonitorCacheEntity createMonitorCacheEntity(int monitorType, String type, String key, String sValue, float fValue, String traceCode) {
        MethodTracer.onMethodEnter(8541L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        MonitorCacheEntity entity = new MonitorCacheEntity();
        entity.monitorType = monitorType;

        JSONObject json = new JSONObject();
        try {
            json.put("traceCode", traceCode);
            json.put("type", type);
            json.put("key", key);
            json.put("sValue", sValue);
            // A NaN or infinite fValue makes this put throw JSONException; the earlier keys are
            // kept and the replay gets the optDouble default, so NaN is reported as 0.
            json.put("fValue", fValue);
        } catch (JSONException e) {
            MethodTracer.onMethodException(8541L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        }
        entity.jsonParams = json;
        MethodTracer.onMethodExit(8541L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "createMonitorCacheEntity", false);
        return entity;
    }

    /**
     * Does nothing when no calls are cached; otherwise it runs monitorCache on a ThreadPlus named
     * "handleMonitorCache", passed through the hook method so it runs on EXECUTOR_SERVICE or,
     * failing that, on a started thread. It does not check isGetSettingsDone itself.
     */
    public static void handleCache() {
        MethodTracer.onMethodEnter(8542L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "handleCache", false);
        if (mMonitorCache.size() <= 0) {
            MethodTracer.onMethodExit(8542L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "handleCache", false);
            return;
        }

        com_ss_android_ugc_aweme_base_TerminalMonitor_com_refactor_ThreadHook_start(new ThreadPlus(new Runnable() {
            @Override
            public final void run() {
                MethodTracer.onMethodEnter(8388L, "com.ss.android.ugc.aweme.base.TerminalMonitor$16", "run", false);
                monitorCache();
                MethodTracer.onMethodExit(8388L, "com.ss.android.ugc.aweme.base.TerminalMonitor$16", "run", false);
            }
        }, "handleMonitorCache", true));
        MethodTracer.onMethodExit(8542L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "handleCache", false);
    }

    /**
     * Replays every cached call in arrival order by calling the matching public monitor method,
     * then empties the cache.
     */
    private static void monitorCache() {
        MethodTracer.onMethodEnter(8548L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCache", false);
        try {
            // Holding the list's monitor keeps the index loop and the clear below in one block.
            synchronized (mMonitorCache) {
                for (int i = 0; i < mMonitorCache.size(); i++) {
                    MonitorCacheEntity entity = mMonitorCache.get(i);
                    JSONObject jsonParams = entity.jsonParams;

                    // Every key is read for every entry regardless of its type; missing keys give
                    // defaults of 0, an empty string or null, and fValue falls back to 0. A
                    // METHOD_ON_COUNT_ONE entry, for instance, yields an empty sendUrl that its
                    // case never uses.
                    long sendDuration = jsonParams.optLong("sendDuration");
                    long sendTime = jsonParams.optLong("sendTime");
                    String sendUrl = jsonParams.optString("sendUrl");
                    String sendIp = jsonParams.optString("sendIp");
                    String traceCode = jsonParams.optString("traceCode");
                    String sValue = jsonParams.optString("sValue");
                    int status = jsonParams.optInt("status");
                    JSONObject extJson = jsonParams.optJSONObject("extJson");
                    String type = jsonParams.optString("type");
                    String key = jsonParams.optString("key");
                    float fValue = (float) jsonParams.optDouble("fValue", 0);
                    String logType = jsonParams.optString("log_type");
                    String serviceName = jsonParams.optString("serviceName");
                    JSONObject duration = jsonParams.optJSONObject("duration");

                    // Each case re-enters a public method, which submits a fresh task to
                    // EXECUTOR_SERVICE, so the sends happen later and pass through
                    // isMonitorAvailable again.
                    switch (entity.monitorType) {
                        case METHOD_SLA:
                            monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                            break;
                        case METHOD_API_ERROR:
                            monitorApiError(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                            break;
                        case METHOD_DEBUG_REAL_ONE:
                            monitorDebugReal(sValue, traceCode);
                            break;
                        case METHOD_DEBUG_REAL_TWO:
                            monitorDebugReal(sValue);
                            break;
                        case METHOD_DIRECT_ON_COUNT:
                            monitorDirectOnCount(type, key, fValue);
                            break;
                        case METHOD_DIRECT_ON_TIMER:
                            monitorDirectOnTimer(type, key, fValue);
                            break;
                        case METHOD_ON_COUNT_ONE:
                            monitorOnCount(type, key, fValue);
                            break;
                        case METHOD_ON_COUNT_TWO:
                            monitorOnCount(type, key);
                            break;
                        case METHOD_ON_STORE:
                            monitorOnStore(type, key, fValue);
                            break;
                        case METHOD_ON_TIMER:
                            monitorOnTimer(type, key, fValue);
                            break;
                        case METHOD_COMMON_LOG:
                            monitorCommonLog(logType, serviceName, extJson);
                            break;
                        case METHOD_STATUS_RATE:
                            monitorStatusRate(serviceName, status, extJson);
                            break;
                        case METHOD_DURATION:
                            monitorDuration(serviceName, duration, extJson);
                            break;
                        case METHOD_STATUS_ADN_DURATION:
                            monitorStatusAndDuration(serviceName, status, duration, extJson);
                            break;
                        // An unknown type is skipped without a replay but is still removed by the
                        // clear below.
                        default:
                            break;
                    }
                }

                // Runs once every replay has been submitted, not after they have executed.
                mMonitorCache.clear();
            }
        } catch (Throwable e) {
            // Records the exit so the tracer pair closes, then rethrows; the clear above is
            // skipped, so the cached entries stay in the list.
            MethodTracer.onMethodExit(8548L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCache", false);
            throw e;
        }
        MethodTracer.onMethodExit(8548L, "com.ss.android.ugc.aweme.base.TerminalMonitor", "monitorCache", false);
    }
}
