/*
 * Lazily created singleton that owns the two log stores, a common store and an API store, and
 * routes inserts, deletes and cleanups to them. The private constructor builds both stores, adds
 * them to an ordered list and maps each entity class to its store, so getLogStore can later find a
 * store by class. Cleanup methods sum the row counts the stores return. Each method body is
 * wrapped in MethodTracer enter and exit calls that share a per-method id, and every return path
 * makes the exit call.
 */
package com.bytedance.frameworks.core.apm;

import android.text.TextUtils;

import com.bytedance.apm.entity.ApiLog;
import com.bytedance.apm.entity.LocalLog;
import com.bytedance.frameworks.core.apm.dao.buffer.BufferLogStore;
import com.bytedance.frameworks.core.apm.dao.buffer.BufferReportStore;
import com.bytedance.frameworks.core.apm.dao.buffer.ExtraStore;
import com.bytedance.frameworks.core.apm.dao.log.ApiLogStore;
import com.bytedance.frameworks.core.apm.dao.log.CommonLogStore;
import com.bytedance.frameworks.core.apm.dao.log.LogStore;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DataStoreManager {
    public CommonLogStore commonStore;
    /**
     * Holds each store in the order the constructor registers it, common store first and API store
     * second.
     */
    public List<LogStore<? extends LocalLog>> logStores;
    // Maps a log entity type to the store that persists it.
    private Map<Class<?>, LogStore<? extends LocalLog>> storeByType;
    ExtraStore extraStore;
    public ApiLogStore apiStore;

    /**
     * Delegates to the private constructor, and the holder class creates the single instance
     * through this entry point.
     */
    DataStoreManager(byte ignored) {
        this();
    }

    private DataStoreManager() {
        MethodTracer.onMethodEnter(21417L, "com.bytedance.frameworks.core.apm.DataStoreManager", "<init>", false);
        this.logStores = new LinkedList<>();
        this.storeByType = new HashMap<>();
        this.extraStore = new ExtraStore();
        this.commonStore = new CommonLogStore();
        this.logStores.add(this.commonStore);
        // Plain LocalLog goes to the common store; ApiLog is mapped separately below.
        this.storeByType.put(LocalLog.class, this.commonStore);
        this.apiStore = new ApiLogStore();
        this.logStores.add(this.apiStore);
        this.storeByType.put(ApiLog.class, this.apiStore);
        MethodTracer.onMethodExit(21417L, "com.bytedance.frameworks.core.apm.DataStoreManager", "<init>", false);
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization ensures only one instance is built across threads.
     */
    static final class InstanceHolder {
        static final DataStoreManager instance = new DataStoreManager((byte) 0);
    }

    public static DataStoreManager getInstance() {
        MethodTracer.onMethodEnter(21420L, "com.bytedance.frameworks.core.apm.DataStoreManager", "getInstance", false);
        DataStoreManager dataStoreManager = InstanceHolder.instance;
        MethodTracer.onMethodExit(21420L, "com.bytedance.frameworks.core.apm.DataStoreManager", "getInstance", false);
        return dataStoreManager;
    }

    /**
     * Returns null for any class not registered in the constructor, for example a LocalLog
     * subclass other than ApiLog.
     */
    public final LogStore<? extends LocalLog> getLogStore(Class<?> cls) {
        MethodTracer.onMethodEnter(21425L, "com.bytedance.frameworks.core.apm.DataStoreManager", "getLogStore", false);
        LogStore<? extends LocalLog> logStore = this.storeByType.get(cls);
        MethodTracer.onMethodExit(21425L, "com.bytedance.frameworks.core.apm.DataStoreManager", "getLogStore", false);
        return logStore;
    }

    /**
     * Chooses the store by type: only the exact string "api_all" goes to the API store. Any other
     * value, including null, which TextUtils.equals handles without throwing, deletes from the
     * common store.
     */
    public final int deleteLogByIdsWithSample(String type, List<Long> list) {
        MethodTracer.onMethodEnter(21448L, "com.bytedance.frameworks.core.apm.DataStoreManager", "deleteLogByIdsWithSample", false);
        if (TextUtils.equals(type, "api_all")) {
            int deleted = this.apiStore.deleteByIds(list);
            MethodTracer.onMethodExit(21448L, "com.bytedance.frameworks.core.apm.DataStoreManager", "deleteLogByIdsWithSample", false);
            return deleted;
        }
        int deletedCommon = this.commonStore.deleteByIds(list);
        MethodTracer.onMethodExit(21448L, "com.bytedance.frameworks.core.apm.DataStoreManager", "deleteLogByIdsWithSample", false);
        return deletedCommon;
    }

    public final void insertCommonLocalLog(LocalLog log) {
        MethodTracer.onMethodEnter(21455L, "com.bytedance.frameworks.core.apm.DataStoreManager", "insertCommonLocalLog", false);
        this.commonStore.insert(log);
        MethodTracer.onMethodExit(21455L, "com.bytedance.frameworks.core.apm.DataStoreManager", "insertCommonLocalLog", false);
    }

    public final int clearBufferLogs() {
        MethodTracer.onMethodEnter(21473L, "com.bytedance.frameworks.core.apm.DataStoreManager", "clearBufferLogs", false);
        CommonLogStore commonLogStore = this.commonStore;
        // The store fields are public and could be set to null, so a missing store contributes 0
        // instead of throwing.
        int cleared = commonLogStore != null ? 0 + commonLogStore.clearBuffer() : 0;
        ApiLogStore apiLogStore = this.apiStore;
        if (apiLogStore != null) {
            cleared += apiLogStore.clearBuffer();
        }
        // Adds the counts returned by the buffer log store and the buffer report store, each
        // called with null arguments, to the per-store counts.
        int total = cleared + BufferLogStore.getInstance().delete(null, null) + BufferReportStore.getInstance().delete(null, null);
        MethodTracer.onMethodExit(21473L, "com.bytedance.frameworks.core.apm.DataStoreManager", "clearBufferLogs", false);
        return total;
    }

    /**
     * Passes the same time to both stores' deleteLegacy and sums their counts; a null store adds
     * 0.
     */
    public final int clearLegacyLogs(long time) {
        MethodTracer.onMethodEnter(21483L, "com.bytedance.frameworks.core.apm.DataStoreManager", "clearLegacyLogs", false);
        CommonLogStore commonLogStore = this.commonStore;
        int cleared = commonLogStore != null ? 0 + commonLogStore.deleteLegacy(time) : 0;
        ApiLogStore apiLogStore = this.apiStore;
        if (apiLogStore != null) {
            cleared += apiLogStore.deleteLegacy(time);
        }
        MethodTracer.onMethodExit(21483L, "com.bytedance.frameworks.core.apm.DataStoreManager", "clearLegacyLogs", false);
        return cleared;
    }
}
