// Stand-in for the location SDK's global configuration, set by the host at start.
package com.bytedance.bdlocation.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.bdlocation.intf.ILocationHostInfo;

public final class BDLocationConfig {
    private static final long UPLOAD_DELAY_MS = 10000L;
    private static final boolean POLLING_UPLOAD = true;
    private static final boolean ALLOW_LOCATE_FALLBACK = true;

    private static volatile Context sContext;
    private static volatile String sBaseUrl;
    private static volatile boolean sChineseChannel;
    private static volatile ILocationHostInfo sHostInfo;
    private static final AppBackgroundProvider sAppBackgroundProvider = new AppBackgroundProvider();

    private BDLocationConfig() {
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static void setChineseChannel(boolean chineseChannel) {
        sChineseChannel = chineseChannel;
    }

    public static void setHostInfo(ILocationHostInfo hostInfo) {
        sHostInfo = hostInfo;
    }

    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(sAppBackgroundProvider);
    }

    public static Context getContext() {
        return sContext;
    }

    public static AppBackgroundProvider getAppBackgroundProvider() {
        return sAppBackgroundProvider;
    }

    /** Restricted while the host says the user has not confirmed the privacy terms. */
    public static boolean isRestrictedModeOn() {
        ILocationHostInfo hostInfo = sHostInfo;
        return hostInfo != null && !hostInfo.isPrivacyConfirmed();
    }

    /** Uploading needs a server and no restriction. */
    public static boolean isUpload() {
        return !TextUtils.isEmpty(sBaseUrl) && !isRestrictedModeOn();
    }

    public static boolean isPollingUpload() {
        return POLLING_UPLOAD;
    }

    public static long getUploadDelayTime() {
        return UPLOAD_DELAY_MS;
    }

    public static boolean isAllowLocateFallback() {
        return ALLOW_LOCATE_FALLBACK;
    }

    /** Tells its callback when the app's last visible activity stops (background) or the first one starts. */
    public static final class AppBackgroundProvider implements Application.ActivityLifecycleCallbacks {
        public interface Callback {
            void onAppBackgroundSwitch(boolean isBackground);
        }

        private volatile Callback mCallback;
        private int mStarted;

        public void setCallback(Callback callback) {
            mCallback = callback;
        }

        private void notifySwitch(boolean isBackground) {
            Callback callback = mCallback;
            if (callback != null) {
                callback.onAppBackgroundSwitch(isBackground);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++mStarted == 1) {
                notifySwitch(false);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mStarted > 0 && --mStarted == 0) {
                notifySwitch(true);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
