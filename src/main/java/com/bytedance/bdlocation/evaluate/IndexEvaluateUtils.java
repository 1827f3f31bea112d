/*
 * Samples location results for a follow-up evaluation request. When a type 1 result arrives and
 * the stored count and interval limits allow it, the device location and status are cached under a
 * millisecond timestamp id. That id is written onto the option, the time and count are recorded in
 * shared preferences, and a one-shot request carrying the same id is started on a dedicated
 * client. A later type 2 or 3 result whose option carries a cached id removes that entry and
 * returns it to the caller. The single instance lives in a holder class, and the preference helper
 * is created by whichever method first needs it.
 */
package com.bytedance.bdlocation.evaluate;

import android.util.Log;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.gnss.GnssSetting;
import com.bytedance.bdlocation.netwok.model.DeviceLocation;
import com.bytedance.bdlocation.netwok.model.DeviceStatus;
import com.bytedance.bdlocation.utils.SharePreferenceHelper;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点下发的工具类
 */
public class IndexEvaluateUtils {
    private IndexEvaluateUtils(){
        MethodTracer.onMethodEnter(6936L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "<init>", false);
        MethodTracer.onMethodExit(6936L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "<init>", false);
    }

    /**
     * The singleton is built when getInstance first touches this holder, using the JVM's one-time
     * class initialization.
     */
    static class InstanceHolder{
        private static IndexEvaluateUtils indexEvaluateUtils = new IndexEvaluateUtils();

        private InstanceHolder(){}
    }

    public static IndexEvaluateUtils getInstance(){
        MethodTracer.onMethodEnter(6938L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getInstance", false);
        IndexEvaluateUtils instance = IndexEvaluateUtils.InstanceHolder.indexEvaluateUtils;
        MethodTracer.onMethodExit(6938L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getInstance", false);
        return instance;
    }

    /**
     * Serves both as the log tag and as the name passed to the evaluation client below.
     */
    private final String TAG = "IndexEvaluateUtils" ;

    /**
     * Key for the running count of evaluations; updateSp increments it and isExceedTimes compares
     * it with the allowed total.
     */
    private final String INDEX_EVALUATE_TIMES = "index_evaluate_times";
    /**
     * These two keys are written by updateSettings and read back only by the public getters; the
     * gating checks take their limits from GnssSetting instead.
     */
    private final String INDEX_EVALUATE_ALLOWED_TIMES = "index_evaluate_allowed_times";
    private final String INDEX_EVALUATE_INTERVAL = "index_evaluate_interval";
    /**
     * Key for the last evaluation time, stored in seconds so that isExceedInterval can compare it
     * directly.
     */
    private final String LAST_TIME_FOR_INDEX_EVALUATE = "last_time_of_index_evaluate";

    private SharePreferenceHelper sPHelper;

    /**
     * Maps a timestamp id to the device data captured when an evaluation started; an entry leaves
     * only when a type 2 or 3 result with the matching timestamp collects it.
     */
    private final Map<String, SubmitDataCache> cacheMap = new HashMap<>();

    /**
     * Dedicated client for the evaluation request; evaluateIndex resets and reconfigures it on
     * every call.
     */
    private final BDLocationClient bdLocationClient = new BDLocationClient(TAG);

    /**
     * @param  locationOption  会话生成时选项
     * @param bdLocation a-map result
     * @param deviceLocation 当前缓存的DeviceLocation
     * @param deviceStatus 当前缓存的DeviceStatus
     */
    public SubmitDataCache tryEvaluateLocationForAMap(LocationOption locationOption, BDLocation bdLocation, DeviceLocation deviceLocation, DeviceStatus deviceStatus){
        // Returns null when evaluation is switched off or either location input is null;
        // locationOption is dereferenced in both type branches, so it must not be null.
        MethodTracer.onMethodEnter(6943L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "tryEvaluateLocationForAMap", false);
        // 总开关判断
        if(!canEvaluate()||bdLocation == null||deviceLocation == null){
            MethodTracer.onMethodExit(6943L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "tryEvaluateLocationForAMap", false);
            return null;
        }
        if(bdLocation.getLocationType() == 1){
            // The id is the current time in milliseconds as a string; the time 12345 ms, for
            // example, gives the id "12345".
            String id = "" + System.currentTimeMillis();
            SubmitDataCache dataCache = cacheMap.get(id);
            // 检查率
            if(dataCache == null && isExceedTimes() && isExceedInterval()){
                cacheMap.put(id,new SubmitDataCache(deviceLocation,deviceStatus));
                // Writing the id onto the caller's option, and passing it to the client in
                // evaluateIndex, lets a later call that carries this timestamp find the cached
                // entry.
                locationOption.setTimeStamp(id);
                // The time and count are recorded before the request starts, so an evaluation that
                // later fails still uses up one allowance.
                updateSp();
                evaluateIndex(locationOption);
            }else{
                if(dataCache != null){
                    cacheMap.remove(id);
                }
            }
        }else if(bdLocation.getLocationType() == 2||bdLocation.getLocationType() == 3){
            // A null or unknown timestamp finds no entry, and the method falls through to return
            // null.
            String id = locationOption.getTimeStamp();
            SubmitDataCache dataCache = cacheMap.get(id);
            if(dataCache != null){
                // Removing the entry before returning it means each cached entry is handed out at
                // most once.
                cacheMap.remove(id);
                MethodTracer.onMethodExit(6943L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "tryEvaluateLocationForAMap", false);
                return dataCache;
            }
        }
        MethodTracer.onMethodExit(6943L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "tryEvaluateLocationForAMap", false);
        return null;
    }

    private boolean canEvaluate(){
        MethodTracer.onMethodEnter(6946L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "canEvaluate", false);
        // A total of zero or less disables evaluation altogether, before any preference is read.
        int totalTimes = GnssSetting.getInstance().getIndexEvaluateTotalTimes();
        if(totalTimes<=0){
            MethodTracer.onMethodExit(6946L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "canEvaluate", false);
            return false;
        }
        MethodTracer.onMethodExit(6946L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "canEvaluate", false);
        return true;
    }

    /**
     * @return true表示可以上报，false表示未超过上报间隔，不上报
     */
    private boolean isExceedInterval() {
        MethodTracer.onMethodEnter(7249L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "isExceedInterval", false);
        long interval = GnssSetting.getInstance().getIndexEvaluateInterval();
        // Works in seconds so that it matches the value updateSp stores.
        long seconds = System.currentTimeMillis() / 1000;

        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }

        long cachedIndexEvaluateTime = sPHelper.optLong(LAST_TIME_FOR_INDEX_EVALUATE, 0);
        Log.d("LAST_TIME_EVALUATE", "the last time for index evaluate is " + cachedIndexEvaluateTime);
        // A stored value of 0 means no evaluation has been recorded yet, so the check passes. With
        // the last time 1000, now 1500 and an interval of 3600, the gap of 500 is within the
        // interval and the check fails.
        if (cachedIndexEvaluateTime != 0 && seconds - cachedIndexEvaluateTime <= interval) {
            MethodTracer.onMethodExit(7249L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "isExceedInterval", false);
            return false;
        }
        MethodTracer.onMethodExit(7249L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "isExceedInterval", false);
        return true;
    }

    /**
     * @return true表示可以上报，false表示已超过上报次数，不上报
     */
    private boolean isExceedTimes() {
        MethodTracer.onMethodEnter(7254L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "isExceedTimes", false);
        int allowableTimes = GnssSetting.getInstance().getIndexEvaluateTotalTimes();
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        int times = sPHelper.optInt(INDEX_EVALUATE_TIMES, 0);
        Log.d("INDEX_EVALUATE_TIMES","times is "+times);
        // With 2 stored and 3 allowed the check passes; after the third evaluation the count is 3
        // and 3 < 3 fails. Nothing in this class resets the count.
        boolean allowed = times < allowableTimes;
        MethodTracer.onMethodExit(7254L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "isExceedTimes", false);
        return allowed;
    }

    /**
     * 更新缓存中次数
     */
    private void updateSp() {
        MethodTracer.onMethodEnter(7259L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "updateSp", false);
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }

        // The time is stored in seconds, the same unit isExceedInterval subtracts from.
        sPHelper.putLong(LAST_TIME_FOR_INDEX_EVALUATE, System.currentTimeMillis() / 1000);
        // Read, increment and write back; the count starts from 0 when the key is unset.
        int times = sPHelper.optInt(INDEX_EVALUATE_TIMES, 0);
        times++;
        sPHelper.putInt(INDEX_EVALUATE_TIMES, times);
        MethodTracer.onMethodExit(7259L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "updateSp", false);
    }

    public int getIndexEvaluateTotalTimes(){
        MethodTracer.onMethodEnter(7262L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getIndexEvaluateTotalTimes", false);
        if(sPHelper == null){
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        // Returns 0 when updateSettings has never stored a value.
        int times = sPHelper.optInt(INDEX_EVALUATE_ALLOWED_TIMES, 0);
        MethodTracer.onMethodExit(7262L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getIndexEvaluateTotalTimes", false);
        return times;
    }

    public long getIndexEvaluateInterval(){
        MethodTracer.onMethodEnter(7265L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getIndexEvaluateInterval", false);
        if(sPHelper == null){
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        // Falls back to 3600 when no interval has been stored.
        long times = sPHelper.optLong(INDEX_EVALUATE_INTERVAL, 3600);
        MethodTracer.onMethodExit(7265L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "getIndexEvaluateInterval", false);
        return times;
    }

    public void updateSettings(int totalTimes, long interval){
        MethodTracer.onMethodEnter(7267L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "updateSettings", false);
        if(sPHelper == null){
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        sPHelper.putInt(INDEX_EVALUATE_ALLOWED_TIMES,totalTimes);
        sPHelper.putLong(INDEX_EVALUATE_INTERVAL,interval);
        MethodTracer.onMethodExit(7267L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "updateSettings", false);
    }

    /**
     * 需要上报定位数据
     */
    private void evaluateIndex(LocationOption locationOption){
        MethodTracer.onMethodEnter(7271L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "evaluateIndex", false);
        // The reset clears whatever the previous evaluation configured before this request's
        // settings are applied.
        bdLocationClient.reset();
        bdLocationClient.setLocationMode(0);
        bdLocationClient.setLocationInterval(0);


        // Accuracy, timeout, geocode mode and both cache limits are copied from the option that
        // triggered the evaluation.
        bdLocationClient.setLocateAccuracy(locationOption.getLocateAccuracy());
        bdLocationClient.setLocationTimeOut(locationOption.getLocationTimeOutMs());
        bdLocationClient.setGeocodeMode(locationOption.geocodeMode());
        bdLocationClient.setMaxCacheTime(locationOption.getMaxCacheTime());
        bdLocationClient.setMaxCacheTimeForLocateFail(locationOption.getMaxCacheTimeForLocateFail());
        // Carries the id set in tryEvaluateLocationForAMap, which links this request's results to
        // the cached device data.
        bdLocationClient.setTimeStamp(locationOption.getTimeStamp());

        // Both callbacks only log the outcome; the cached entry is collected through
        // tryEvaluateLocationForAMap, not here.
        bdLocationClient.getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                MethodTracer.onMethodEnter(6922L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils$1", "onLocationChanged", false);
                if(bdLocation != null){
                    Log.d(TAG,bdLocation.toString());
                }
                MethodTracer.onMethodExit(6922L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils$1", "onLocationChanged", false);
            }

            @Override
            public void onError(BDLocationException e) {
                MethodTracer.onMethodEnter(6925L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils$1", "onError", false);
                if(e != null){
                    Log.d(TAG,e.toString());
                }
                MethodTracer.onMethodExit(6925L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils$1", "onError", false);
            }
        });
        MethodTracer.onMethodExit(7271L, "com.bytedance.bdlocation.evaluate.IndexEvaluateUtils", "evaluateIndex", false);
    }
}
