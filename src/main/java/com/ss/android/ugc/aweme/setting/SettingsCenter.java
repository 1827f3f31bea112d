/*
 * Wraps the settings library so callers can fetch typed settings objects and trigger a refresh,
 * whether the app runs as a super app (SDK mode) or as the host APK. Both public entry points,
 * syncSettings and obtain, first call checkConfig, which does one-time setup per process. In super
 * app mode that setup gives two named SettingsInstances a lazy config and records in
 * settingsEnabledMap which of them refresh; otherwise it registers a one-shot update listener on
 * SettingsManager. obtain resolves a class to its settings id from SettingsIdAnnotation, then
 * reads that named instance or, in the host APK, falls back to HostSettings. Each method brackets
 * its work with MethodTracer enter/exit calls under a fixed id, and closes the trace before each
 * throw.
 */
package com.ss.android.ugc.aweme.setting;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.settings.SettingsInstances;
import com.bytedance.news.common.settings.LazyConfigProvider;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.player.controller.PlayerSelector;
import com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;
import com.ss.android.ugc.aweme.setting.settings.HostSettings;
import com.ss.android.ugc.aweme.utils.Utils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/**
 * 封装SettingsManager
 */
public final class SettingsCenter {

    /**
     * Maps a SettingsInstances id to whether updateSettings refreshes it in super app mode; only
     * initSDKSettingsConfig fills it, and obtain also uses its keys as the set of ids allowed in
     * that mode, whatever the Boolean value.
     */
    private static ConcurrentHashMap<String, Boolean> settingsEnabledMap = new ConcurrentHashMap<>();
    /**
     * Becomes true once checkConfig has finished setup; volatile so the unlocked first check in
     * checkConfig sees a write another thread made under the lock.
     */
    private static volatile boolean configChecked = false;
    /**
     * Set to true by the default update listener when it handles its first settings update;
     * package-private, so other code in this package can read it.
     */
    static volatile boolean settingsUpdated = false;

    /**
     * Runs configuration before the refresh so that, in super app mode, settingsEnabledMap is
     * already filled when updateSettings iterates it; with an empty map the loop would refresh
     * nothing.
     */
    public static void syncSettings() {
        MethodTracer.enter(30674L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "syncSettings", false);
        checkConfig();
        Logger.d("SettingsCenter", "syncSettings");
        updateSettings();
        MethodTracer.exit(30674L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "syncSettings", false);
    }

    /**
     * 拉取相应的配置
     */
    private static void updateSettings() {
        MethodTracer.enter(30734L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "updateSettings", false);
        // In super app mode only ids mapped to true are refreshed; with the entries from
        // initSDKSettingsConfig, aweme_settings_4sdk is refreshed and ab_aweme_settings_4sdk is
        // not.
        if (AppContext.isForSuperapp()) {
            for (Map.Entry<String, Boolean> entry : settingsEnabledMap.entrySet()) {
                if (entry.getValue()) {
                    SettingsInstances.get(entry.getKey()).updateSettings(true);
                }
            }
        } else {
            SettingsManager.updateSettings(true);
        }
        MethodTracer.exit(30734L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "updateSettings", false);
    }

    /**
     * 检查相应的config加载是否完成，仅执行一次
     */
    private static void checkConfig() {
        MethodTracer.enter(30781L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "checkConfig", false);
        // Double-checked locking: the outer check skips the lock once setup is done, and the inner
        // check stops a thread that waited on the lock from repeating setup. Locking on
        // SettingsManager.class shares that monitor with any other code synchronizing on the
        // class.
        if (!configChecked) {
            synchronized (SettingsManager.class) {
                try {
                    if (!configChecked) {
                        if (AppContext.isForSuperapp()) {
                            initSDKSettingsConfig();
                        } else {
                            initCommonSettingsConfig();
                        }
                        // Set only after setup returns normally; if setup throws, the flag stays
                        // false and the next syncSettings or obtain call retries it.
                        configChecked = true;
                    }
                } catch (Throwable e) {
                    // Closes the trace before rethrowing so enter and exit stay paired on the
                    // failure path.
                    MethodTracer.exit(30781L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "checkConfig", false);
                    throw e;
                }
            }
        }
        MethodTracer.exit(30781L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "checkConfig", false);
    }

    /**
     * super app初始化sdk配置
     */
    private static void initSDKSettingsConfig() {
        MethodTracer.enter(30831L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "initSDKSettingsConfig", false);
        // Each assignment installs a provider that builds its SettingsConfig only when the library
        // calls create, so no config is built here.
        SettingsInstances.get("aweme_settings_4sdk").lazyConfig = getDefaultLazyConfig();
        SettingsInstances.get("ab_aweme_settings_4sdk").lazyConfig = getDefaultLazyConfig();
        SettingsInstances.get("aweme_settings_4sdk").lazyConfig = getDefaultLazyConfig();

        // Both ids become valid for obtain, but updateSettings refreshes only the one mapped to
        // true.
        settingsEnabledMap.put("aweme_settings_4sdk", true);
        settingsEnabledMap.put("ab_aweme_settings_4sdk", false);
        MethodTracer.exit(30831L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "initSDKSettingsConfig", false);
    }

    /**
     * 初始化通用配置
     */
    private static void initCommonSettingsConfig() {
        MethodTracer.enter(30844L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "initCommonSettingsConfig", false);
        // Registers the one-shot callback built below.
        SettingsManager.registerListener(getDefaultSettingsUpdatedCallback(), true);
        MethodTracer.exit(30844L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "initCommonSettingsConfig", false);
    }

    private static SettingsUpdateListener getDefaultSettingsUpdatedCallback() {
        MethodTracer.enter(30848L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getDefaultSettingsUpdatedCallback", false);
        // On an update the listener logs the event, recomputes which player to use from
        // AwemeSettingsIncSDK, flags a player change if the choice flipped, reports completion to
        // AwemeMonitor, sets settingsUpdated, and then removes itself from
        // SettingsManager.listeners so later updates no longer reach it.
        SettingsUpdateListener defaultSettingsUpdateListener = new SettingsUpdateListener() {
            @Override
            public final void onSettingsUpdate(SettingsUpdateEvent settingsUpdateEvent) {
                MethodTracer.enter(30807L, "com.ss.android.ugc.aweme.setting.SettingsCenter$1", "onSettingsUpdate", false);

                Logger.i("SettingsCenter", "settings update : \n" + settingsUpdateEvent.data + "\n" + settingsUpdateEvent.extra);
                MethodTracer.enter(17861L, "com.ss.android.ugc.aweme.player.controller.PlayerSelector", "notifySettingsUpdate",
                        false);
                Log.i("PlayerSelector", "Got notified");
                // Example: if useTTPlayer was false and isTTPlayerEnabled now returns true, the
                // values differ, playerChanged becomes true and the log reads "Switch to TT
                // Player"; if they are equal, playerChanged keeps whatever value it already had,
                // since nothing here resets it.
                boolean wasTTPlayer = PlayerSelector.useTTPlayer;
                Object awemeSettings = SettingsCenter.obtain(AwemeSettingsIncSDK.class);
                // The Kotlin intrinsic throws if the obtained settings object is null, before the
                // cast and call on the next line.
                Intrinsics.checkExpressionValueIsNotNull(awemeSettings, "SettingsCenter.obtain(Aw\u2026ttingsIncSDK::class.java)");
                PlayerSelector.useTTPlayer = ((AwemeSettingsIncSDK) awemeSettings).isTTPlayerEnabled();
                if (wasTTPlayer != PlayerSelector.useTTPlayer) {
                    Log.i("PlayerSelector", "isPlayerChanged");
                    PlayerSelector.playerChanged = true;
                }
                Log.i("PlayerSelector",
                        new StringBuilder("Switch to ").append(PlayerSelector.useTTPlayer ? "TT" : "EXO").append(" Player").toString());
                MethodTracer.exit(17861L, "com.ss.android.ugc.aweme.player.controller.PlayerSelector", "notifySettingsUpdate",
                        false);
                AwemeMonitor.onSettingsDone();
                settingsUpdated = true;
                MethodTracer.enter(23090L, "com.bytedance.news.common.settings.SettingsManager", "unregisterListener", false);
                // Removes this listener directly from the library's listener collection; the
                // surrounding trace calls are labeled as SettingsManager.unregisterListener.
                SettingsManager.listeners.remove(this);
                MethodTracer.exit(23090L, "com.bytedance.news.common.settings.SettingsManager", "unregisterListener", false);
                try {
                    // never taken; lets the JSONException handler below compile
                    if (false) {
                        throw (JSONException) null;
                    }
                    Utils.isInTestMode();
                } catch (JSONException e) {
                    MethodTracer.onException(30807L, "com.ss.android.ugc.aweme.setting.SettingsCenter$1", "onSettingsUpdate", false);

                    e.printStackTrace();
                }
                MethodTracer.exit(30807L, "com.ss.android.ugc.aweme.setting.SettingsCenter$1", "onSettingsUpdate", false);
            }
        };
        MethodTracer.exit(30848L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getDefaultSettingsUpdatedCallback", false);

        return defaultSettingsUpdateListener;
    }

    private static LazyConfigProvider getDefaultLazyConfig() {
        MethodTracer.enter(30873L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getDefaultLazyConfig", false);
        // Each create call builds a fresh SettingsConfig with the global application context and a
        // new SettingsRequestServiceImpl as its request service.
        LazyConfigProvider lazyConfigProvider = new LazyConfigProvider() {
            @Override
            public final SettingsConfig create() {
                MethodTracer.enter(30678L, "com.ss.android.ugc.aweme.setting.SettingsCenter$3", "create", false);
                SettingsConfig.Builder builder = new SettingsConfig.Builder();
                builder.context = GlobalContext.getContext();
                builder.requestService = new SettingsRequestServiceImpl();
                SettingsConfig config = builder.build();
                MethodTracer.exit(30678L, "com.ss.android.ugc.aweme.setting.SettingsCenter$3", "create", false);

                return config;
            }
        };
        MethodTracer.exit(30873L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getDefaultLazyConfig", false);

        return lazyConfigProvider;
    }

    /**
     * 获取相应tClass配置
     *
     * @param tClass class
     * @param <T>    范型
     * @return 配置
     */
    public static <T> T obtain(Class<T> tClass) {
        MethodTracer.enter(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);
        checkConfig();
        Logger.d("SettingsCenter", "obtain tClass: " + tClass.getSimpleName());
        // The checks run in order: the class must be an ISettings or ILocalSettings type, it must
        // carry a non-empty settings id, and only then does the code branch by app mode.
        if (!isClassSettings(tClass)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类");
            MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

            throw illegalArgumentException;
        }
        // A class without SettingsIdAnnotation, or whose annotation lookup throws, gets an empty
        // string here and is rejected by the next check in both modes.
        String settingsId = getSettingsId4Class(tClass);
        if (TextUtils.isEmpty(settingsId)) {
            Logger.d("SettingsCenter", "settingsId is empty");
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("SettingsCenter不再支持settingsId为空串的Settings，如一定要使用请先判断环境后直接使用SettingsManager");
            MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

            throw illegalArgumentException;
        }
        if (AppContext.isForSuperapp()) {
            // Only ids added by initSDKSettingsConfig pass this check; any other annotated id
            // throws here, even if SettingsInstances could serve it.
            if (!settingsEnabledMap.containsKey(settingsId)) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(settingsId + "对应IndividualManager尚未被配置");
                MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

                throw illegalArgumentException;
            }
            Logger.d("SettingsCenter", "in sdk, settingsId is not empty");
            T individualManager = SettingsInstances.get(settingsId).obtain(tClass);
            MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

            return individualManager;
        } else {
            //host app apk settings
            if (tClass.getInterfaces().length <= 0) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("请检查tClass @Settings注解中settingsId是否异常或或tClass继承结构是否异常");
                MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

                throw illegalArgumentException;
            }
            for (Class interfaceClass : tClass.getInterfaces()) {
                if (interfaceClass != ISettings.class &&
                        interfaceClass != ILocalSettings.class) {
                    if (isClassSettings(interfaceClass) && TextUtils.isEmpty(getSettingsId4Class(interfaceClass))
                            && interfaceClass.isAssignableFrom(HostSettings.class)) {
                        Logger.d("SettingsCenter", "in apk, " + interfaceClass.getSimpleName()
                                + " is the super of " + tClass.getSimpleName() + ", and its settingsId is empty");
                        // The cast to T is unchecked because of erasure, so a type mismatch would
                        // only appear at the caller.
                        T hostSettings = (T) SettingsManager.obtain(HostSettings.class);
                        MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

                        return hostSettings;
                    }

                }
            }
            // Reached when no direct interface qualifies, including when the only interfaces are
            // ISettings or ILocalSettings themselves.
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类，" +
                    "或在APK环境下希望直接使用IndividualManager, 或HostSettings未继承tClass");
            MethodTracer.exit(31079L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "obtain", false);

            throw illegalArgumentException;
        }
    }

    private static boolean isClassSettings(Class tClass) {
        MethodTracer.enter(31101L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "isClassSettings", false);
        // True for ISettings or ILocalSettings themselves and for any subtype of either.
        boolean isSettings = ISettings.class.isAssignableFrom(tClass) ||
                ILocalSettings.class.isAssignableFrom(tClass);
        MethodTracer.exit(31101L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "isClassSettings", false);
        return isSettings;
    }

    private static String getSettingsId4Class(Class tClass) {
        MethodTracer.enter(31122L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getSettingsId4Class", false);
        String settingsId;
        try {
            // A missing annotation gives an empty id; any exception while reading it is recorded
            // with MethodTracer.onException and also yields an empty string instead of
            // propagating.
            SettingsIdAnnotation annotation = (SettingsIdAnnotation) tClass.getAnnotation(SettingsIdAnnotation.class);
            settingsId = annotation != null ? annotation.settingsId() : "";
        } catch (Exception e) {
            MethodTracer.onException(31122L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getSettingsId4Class", false);
            MethodTracer.exit(31122L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getSettingsId4Class", false);

            return "";
        }
        MethodTracer.exit(31122L, "com.ss.android.ugc.aweme.setting.SettingsCenter", "getSettingsId4Class", false);

        return settingsId;
    }

}
