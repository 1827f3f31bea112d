/*
 * Holds process-wide flags about app start-up: whether a start crash was hit or fixed, whether a
 * plugin loaded, and whether this is the first open. getInstance creates the shared instance on
 * first use with double-checked locking. getsInstance returns the field as it stands, which is
 * null until something creates or sets it. setsInstance can replace the shared instance, after
 * which both getters return the new one.
 */
package com.ss.android.ugc.aweme.app;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AppLifeCircleCacheManager {
    private boolean isHitStartCrash;
    /**
     * isHitStartCrash, isFixedStartCrash and isFantsyPluginLoadSuccess start false and isFirstOpen
     * starts true. Every boolean setter except setFirstOpen returns this for chaining.
     */
    private boolean isFixedStartCrash = false;
    private boolean isFantsyPluginLoadSuccess;
    private        boolean           isFirstOpen = true;
    private static AppLifeCircleCacheManager sInstance;

    public boolean isHitStartCrash() {
        return isHitStartCrash;
    }

    public AppLifeCircleCacheManager setHitStartCrash(boolean hitStartCrash) {
        isHitStartCrash = hitStartCrash;
        return this;
    }

    public static AppLifeCircleCacheManager getsInstance() {
        return sInstance;
    }

    public static void setsInstance(AppLifeCircleCacheManager sInstance) {
        AppLifeCircleCacheManager.sInstance = sInstance;
    }

    public boolean isFixedStartCrash() {
        return isFixedStartCrash;
    }

    public AppLifeCircleCacheManager setFixedStartCrash(boolean fixedStartCrash) {
        isFixedStartCrash = fixedStartCrash;
        return this;
    }

    public static AppLifeCircleCacheManager getInstance() {
        MethodTracer.enter(6530L, "com.ss.android.ugc.aweme.app.AppLifeCircleCacheManager", "getInstance", false);
        if (sInstance == null) {
            synchronized (AppLifeCircleCacheManager.class) {
                try {
                    if (sInstance == null) {
                        sInstance = new AppLifeCircleCacheManager();
                    }
                } catch (Throwable e) {
                    MethodTracer.exit(6530L, "com.ss.android.ugc.aweme.app.AppLifeCircleCacheManager", "getInstance",
                            false);
                    throw e;
                }
            }
        }
        AppLifeCircleCacheManager localInstance = sInstance;
        MethodTracer.exit(6530L, "com.ss.android.ugc.aweme.app.AppLifeCircleCacheManager", "getInstance", false);
        return localInstance;
    }

    public boolean isFantsyPluginLoadSuccess() {
        return isFantsyPluginLoadSuccess;
    }

    public AppLifeCircleCacheManager setFantsyPluginLoadSuccess(boolean fantsyPluginLoadSuccess) {
        isFantsyPluginLoadSuccess = fantsyPluginLoadSuccess;
        return this;
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
    }
}
