// Stand-in for the vendor's app config (common.config.AppConfig): keeps the app state it is told; no remote config here.
package com.ss.android.common.config;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class AppConfig {
    private static volatile AppConfig instance;
    private static volatile WeakReference<Activity> resumedActivity;

    private volatile boolean firstActivityCreated;
    private volatile boolean debug;

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public static void onActivityResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public void setFirstActivityCreate() {
        firstActivityCreated = true;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void tryRefreshConfig(boolean force) {
    }
}
