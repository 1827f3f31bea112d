/*
 * Keeps static settings for trimming stored data: a default limit of 80 rows and 5 days, a
 * last-run time that starts at -1, and a registry of tables grouped by string key. registerTable
 * creates each key's set lazily under a lock and then adds the table. deleteDb removes a database
 * file resolved through the application context and swallows any failure.
 */
package com.bytedance.frameworks.core.apm;

import com.bytedance.apm.ApmContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class WeedOutManager {
    public static WeedOutConfig defaultConfig;
    public static long lastRunTime;
    /**
     * Each set is created on the first registration for its key; a table equal to one already in
     * the set is not stored twice.
     */
    public static final Map<String, HashSet<WeedOutTable>> tables = new HashMap<>();

    static {
        lastRunTime = -1L;
        // Fallback limits: at most 80 rows and 5 days.
        defaultConfig = new WeedOutConfig() {
            @Override
            public final int getMaxRows() {
                return 80;
            }

            @Override
            public final int getMaxDays() {
                return 5;
            }
        };
    }

    public static void registerTable(String key, WeedOutTable weedOutTable) {
        MethodTracer.onMethodEnter(23649L, "com.bytedance.frameworks.core.apm.WeedOutManager", "registerTable", false);
        // A null key is ignored, so the table is never registered.
        if (key == null) {
            MethodTracer.onMethodExit(23649L, "com.bytedance.frameworks.core.apm.WeedOutManager", "registerTable", false);
            return;
        }
        HashSet<WeedOutTable> hashSet = tables.get(key);
        if (hashSet == null) {
            try {
                // Double-checked creation of the set for this key.
                synchronized (tables) {
                    // Re-read under the lock so concurrent first registrations for the same key
                    // end up with one shared set instead of one replacing the other.
                    hashSet = tables.get(key);
                    if (hashSet == null) {
                        hashSet = new HashSet<>();
                        tables.put(key, hashSet);
                    }
                }
            } catch (Throwable th) {
                // Records the exit before rethrowing, so the tracer's enter and exit calls still
                // pair up.
                MethodTracer.onMethodExit(23649L, "com.bytedance.frameworks.core.apm.WeedOutManager", "registerTable", false);
                throw th;
            }
        }
        hashSet.add(weedOutTable);
        MethodTracer.onMethodExit(23649L, "com.bytedance.frameworks.core.apm.WeedOutManager", "registerTable", false);
    }

    public static void deleteDb(String dbName) {
        MethodTracer.onMethodEnter(23965L, "com.bytedance.frameworks.core.apm.WeedOutManager", "deleteDb", false);
        try {
            // The ".db" suffix is appended, so "apm" resolves to apm.db in the app's database
            // directory.
            File databasePath = ApmContext.context.getDatabasePath(dbName + ".db");
            if (databasePath.exists()) {
                databasePath.delete();
            }
        } catch (Exception e) {
            // Any exception, such as a null context, is reported to the tracer and swallowed, so
            // callers never see it.
            MethodTracer.onMethodException(23965L, "com.bytedance.frameworks.core.apm.WeedOutManager", "deleteDb", false);
        }
        MethodTracer.onMethodExit(23965L, "com.bytedance.frameworks.core.apm.WeedOutManager", "deleteDb", false);
    }

    public interface WeedOutConfig {
        int getMaxDays();

        int getMaxRows();
    }
}
