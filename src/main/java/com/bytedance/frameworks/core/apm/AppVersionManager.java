/*
 * Holds the app's current version info and resolves a stored numeric id for it. The storage comes
 * from the DataStoreManager singleton. A lazily created single instance is reached through
 * getInstance. Each method is wrapped in MethodTracer enter/exit calls that share matching ids.
 */
package com.bytedance.frameworks.core.apm;

import com.bytedance.apm.model.VersionInfo;
import com.bytedance.frameworks.core.apm.dao.store.VersionStorage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class AppVersionManager {
    private VersionStorage storage;
    private VersionInfo currentVersion;
    /**
     * Starts at Java's default 0 and is only updated by setCurrentVersionInfo when it receives a
     * non-null version.
     */
    public long versionId;

    /**
     * DataStoreManager must be ready before the first getInstance call, since its extraStore is
     * read here once and kept.
     */
    protected AppVersionManager() {
        MethodTracer.methodEnter(21348L, "com.bytedance.frameworks.core.apm.AppVersionManager", "<init>", false);
        storage = DataStoreManager.getInstance().extraStore;
        MethodTracer.methodExit(21348L, "com.bytedance.frameworks.core.apm.AppVersionManager", "<init>", false);
    }

    /**
     * The instance is built on first access to SingletonHolder, and the JVM runs that class
     * initialization once.
     */
    public static AppVersionManager getInstance() {
        MethodTracer.methodEnter(21352L, "com.bytedance.frameworks.core.apm.AppVersionManager", "getInstance", false);
        AppVersionManager instance = SingletonHolder.instance;
        MethodTracer.methodExit(21352L, "com.bytedance.frameworks.core.apm.AppVersionManager", "getInstance", false);
        return instance;
    }

    public final void setCurrentVersionInfo(VersionInfo versionInfo) {
        MethodTracer.methodEnter(21362L, "com.bytedance.frameworks.core.apm.AppVersionManager", "setCurrentVersionInfo", false);
        // The field is assigned even when the argument is null. A null skips the block below, so
        // versionId keeps its previous value.
        currentVersion = versionInfo;
        // Reuse the stored id when the version is unchanged, otherwise persist the new version
        MethodTracer.methodEnter(21374L, "com.bytedance.frameworks.core.apm.AppVersionManager", "checkAndSaveVersion", false);
        if (currentVersion != null) {
            VersionInfo storedVersion = storage.getStoredVersion();
            // Equality is decided by VersionInfo.equals. If the stored version matches, its id is
            // reused and nothing is written. If no version is stored or it differs, the new
            // version is saved and saveVersionInfo's return value becomes the id.
            if (storedVersion != null && storedVersion.equals(currentVersion)) {
                versionId = storedVersion.id;
            } else {
                versionId = storage.saveVersionInfo(currentVersion);
            }
        }
        MethodTracer.methodExit(21374L, "com.bytedance.frameworks.core.apm.AppVersionManager", "checkAndSaveVersion", false);
        MethodTracer.methodExit(21362L, "com.bytedance.frameworks.core.apm.AppVersionManager", "setCurrentVersionInfo", false);
    }

    public final VersionInfo getLocalVersionById(long id) {
        MethodTracer.methodEnter(21380L, "com.bytedance.frameworks.core.apm.AppVersionManager", "getLocalVersionById", false);
        // The result is whatever the storage returns for that id, for example one taken earlier
        // from versionId.
        VersionInfo persistVersion = storage.loadVersionById(id);
        MethodTracer.methodExit(21380L, "com.bytedance.frameworks.core.apm.AppVersionManager", "getLocalVersionById", false);
        return persistVersion;
    }

    static final class SingletonHolder {
        static final AppVersionManager instance = new AppVersionManager();
    }
}
