/*
 * Serves host-app settings by reading each key from a SettingsStorage and falling back to a
 * per-key default when storage is null or lacks the key. Every getter first marks its key as
 * exposed through ExposedSettingsManager, and may report a stack trace through IEnsure, before it
 * reads storage. updateSettings is the only writer: it copies the recognised keys from a settings
 * event's JSON into storage, commits, and records the event's version. When called with no event,
 * it decides from a stored version number and migration marks whether to fetch the locally held
 * settings itself. The global_tips object is parsed on demand and kept in an in-memory cache that
 * updateSettings clears whenever a new global_tips string arrives.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsSpHelper;
import com.bytedance.news.common.settings.internal.SettingsEnvironment;
import com.bytedance.news.common.settings.internal.SettingsFetcher;
import com.bytedance.news.common.settings.internal.JsonSettingsReader;
import com.bytedance.news.common.settings.internal.SettingsInstanceRegistry;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;
import com.bytedance.news.common.settings.api.exposed.ExposedSettingsManager;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.defaults.ExoPreloadSizeDefault;
import com.ss.android.ugc.aweme.setting.defaults.GlobalTipsConverter;
import com.ss.android.ugc.aweme.setting.defaults.HardwareDecodeSwitchDefault;
import com.ss.android.ugc.aweme.setting.defaults.TempAbStrategyDefault;
import com.ss.android.ugc.aweme.setting.defaults.DefaultGlobalTipsFactory;
import com.ss.android.ugc.aweme.setting.defaults.PlayerSwitchDefault;
import com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HostSettings$$Impl implements HostSettings {

    /**
     * Compared in updateSettings with the int stored under the host settings key; a mismatch
     * triggers a local fetch. Its value is never interpreted, only tested for equality.
     */
    private static final int VERSION = 2112956282;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    /**
     * Holds the parsed GlobalTips under "global_tips". getGlobalTips fills it and updateSettings
     * removes the entry when a new string is stored, so the next read parses again.
     * ConcurrentHashMap rejects null values, which is why only non-null results are put.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * May be null; every getter then returns its default, and updateSettings writes nothing and
     * does not record a version.
     */
    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;
    /**
     * Looked up once from ServiceManager and possibly null, so every report call is guarded.
     */
    private IEnsure iEnsure;
    /**
     * Returns a new instance for the default and converter classes it knows, and null for any
     * other class. It is registered with SettingsInstanceRegistry immediately before each static
     * default or converter call below, including on every call that takes a default path.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings("unchecked")
        @Override
        public final <T> T create(Class<T> cls) {
            // Each exit path calls MethodTracer.exit with the same id before returning, so any new
            // return branch needs the matching exit call.
            MethodTracer.enter(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
            if (cls == TempAbStrategyDefault.class) {
                TempAbStrategyDefault instance = new TempAbStrategyDefault();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == TempAbStrategyDefault.class) {
                TempAbStrategyDefault instance = new TempAbStrategyDefault();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == DefaultGlobalTipsFactory.class) {
                DefaultGlobalTipsFactory instance = new DefaultGlobalTipsFactory();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == GlobalTipsConverter.class) {
                GlobalTipsConverter instance = new GlobalTipsConverter();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == PlayerSwitchDefault.class) {
                PlayerSwitchDefault instance = new PlayerSwitchDefault();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == HardwareDecodeSwitchDefault.class) {
                HardwareDecodeSwitchDefault instance = new HardwareDecodeSwitchDefault();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            if (cls == ExoPreloadSizeDefault.class) {
                ExoPreloadSizeDefault instance = new ExoPreloadSizeDefault();
                MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
                return (T)instance;
            }

            // Unknown class: the tracer is closed and null is returned instead of throwing.
            MethodTracer.exit(30654L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl$1", "create", false);
            return null;
        }
    };

    /**
     * storage can be null; the getters and updateSettings check it on every call rather than here.
     */
    public HostSettings$$Impl(SettingsStorage storage) {
        MethodTracer.enter(30615L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "<init>", false);
        this.mStorage = storage;
        mExposedManager = ExposedSettingsManager.getInstance(SettingsEnvironment.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
        MethodTracer.exit(30615L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "<init>", false);
    }

    @Override
    public boolean isWideVideoResizeByWidth() {
        MethodTracer.enter(30699L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isWideVideoResizeByWidth", false);
        // Records the read of this key before the value is resolved, so reads are counted even
        // when storage is null.
        mExposedManager.expose("wide_video_resize_by_width");
        if (ExposedSettingsManager.shouldReport("wide_video_resize_by_width")) {
            if (iEnsure != null) {
                // The Throwable is built only to capture the caller's stack for the report; it is
                // never thrown, so the getter always continues to its value.
                iEnsure.reportLogException(new Throwable(), "get settings key = wide_video_resize_by_width time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // Overwritten on both branches below; the false here is never returned.
        boolean v = false;
        if (mStorage != null && mStorage.contains("wide_video_resize_by_width")) {
            v = mStorage.getBoolean("wide_video_resize_by_width");
        } else {
            SettingsInstanceRegistry.register(TempAbStrategyDefault.class, mInstanceCreator);
            v = TempAbStrategyDefault.createTempAbStrategyDefault();
        }
        MethodTracer.exit(30699L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isWideVideoResizeByWidth", false);
        return v;
    }

    @Override
    public boolean hasTeenTab() {
        MethodTracer.enter(30799L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "hasTeenTab", false);
        mExposedManager.expose("teen_tab");
        if (ExposedSettingsManager.shouldReport("teen_tab")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = teen_tab time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("teen_tab")) {
            v = mStorage.getBoolean("teen_tab");
        } else {
            SettingsInstanceRegistry.register(TempAbStrategyDefault.class, mInstanceCreator);
            v = TempAbStrategyDefault.createTempAbStrategyDefault();
        }
        MethodTracer.exit(30799L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "hasTeenTab", false);
        return v;
    }

    @Override
    public boolean isFreshAnimation() {
        MethodTracer.enter(30881L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isFreshAnimation", false);
        mExposedManager.expose("fresh_animation");
        if (ExposedSettingsManager.shouldReport("fresh_animation")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = fresh_animation time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("fresh_animation")) {
            v = mStorage.getBoolean("fresh_animation");
        }
        MethodTracer.exit(30881L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isFreshAnimation", false);
        return v;
    }

    @Override
    public GlobalTips getGlobalTips() {
        MethodTracer.enter(31091L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getGlobalTips", false);
        mExposedManager.expose("global_tips");
        if (ExposedSettingsManager.shouldReport("global_tips")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = global_tips time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        GlobalTips v = null;
        // containsKey and get are two separate map calls. Because the map cannot hold null, a null
        // from get here means the entry was removed in between, for instance by a concurrent
        // updateSettings.
        if (mCachedSettings.containsKey("global_tips")) {
            v = (GlobalTips)mCachedSettings.get("global_tips");
            if (v == null) {
                SettingsInstanceRegistry.register(DefaultGlobalTipsFactory.class, mInstanceCreator);
                v = DefaultGlobalTipsFactory.createDefaultGlobalTips();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null global_tips");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("global_tips")) {
                // The string is parsed on each cache miss, not in updateSettings, so a bad value
                // is only detected at read time.
                final String json = mStorage.getString("global_tips");
                SettingsInstanceRegistry.register(GlobalTipsConverter.class, mInstanceCreator);
                try{
                    v = GlobalTipsConverter.toGlobalTips(json);
                } catch (Exception exception) {
                    MethodTracer.onCatch(31091L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getGlobalTips", false);
                    SettingsInstanceRegistry.register(DefaultGlobalTipsFactory.class, mInstanceCreator);
                    v = DefaultGlobalTipsFactory.createDefaultGlobalTips();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(exception, "gson from json error" + json);
                    }
                    exception.printStackTrace();
                }
            } else {
                // Key absent or storage null: the default is used and, being non-null, is cached
                // below like a parsed value.
                SettingsInstanceRegistry.register(DefaultGlobalTipsFactory.class, mInstanceCreator);
                v = DefaultGlobalTipsFactory.createDefaultGlobalTips();
            }
            if (v != null) {
                mCachedSettings.put("global_tips", v);
            } else {
                // Reached when the converter or factory returned null. A fresh default is returned
                // but not cached, so the next call repeats the lookup.
                SettingsInstanceRegistry.register(DefaultGlobalTipsFactory.class, mInstanceCreator);
                v = DefaultGlobalTipsFactory.createDefaultGlobalTips();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = global_tips");
                }
            }
        }
        MethodTracer.exit(31091L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getGlobalTips", false);
        return v;
    }

    @Override
    public boolean isDeviceMonitor() {
        MethodTracer.enter(31135L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isDeviceMonitor", false);
        mExposedManager.expose("device_monitor");
        if (ExposedSettingsManager.shouldReport("device_monitor")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = device_monitor time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = true;
        if (mStorage != null && mStorage.contains("device_monitor")) {
            v = mStorage.getBoolean("device_monitor");
        }
        MethodTracer.exit(31135L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isDeviceMonitor", false);
        return v;
    }

    @Override
    public boolean getNeedPreLoad() {
        MethodTracer.enter(31180L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getNeedPreLoad", false);
        mExposedManager.expose("need_pre_load");
        if (ExposedSettingsManager.shouldReport("need_pre_load")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = need_pre_load time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = true;
        if (mStorage != null && mStorage.contains("need_pre_load")) {
            v = mStorage.getBoolean("need_pre_load");
        }
        MethodTracer.exit(31180L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getNeedPreLoad", false);
        return v;
    }

    @Override
    public int getAdDisplayTime() {
        MethodTracer.enter(31230L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getAdDisplayTime", false);
        mExposedManager.expose("ad_display_time");
        if (ExposedSettingsManager.shouldReport("ad_display_time")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = ad_display_time time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        int v = 3;
        if (mStorage != null && mStorage.contains("ad_display_time")) {
            v = mStorage.getInt("ad_display_time");
        }
        MethodTracer.exit(31230L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getAdDisplayTime", false);
        return v;
    }

    @Override
    public boolean isAppExceed() {
        MethodTracer.enter(31294L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isAppExceed", false);
        mExposedManager.expose("app_exceed");
        if (ExposedSettingsManager.shouldReport("app_exceed")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = app_exceed time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("app_exceed")) {
            v = mStorage.getBoolean("app_exceed");
        }
        MethodTracer.exit(31294L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isAppExceed", false);
        return v;
    }

    @Override
    public boolean isTTPlayerEnabled() {
        MethodTracer.enter(31363L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isTTPlayerEnabled", false);
        mExposedManager.expose("ttplayer_enabled");
        if (ExposedSettingsManager.shouldReport("ttplayer_enabled")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = ttplayer_enabled time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("ttplayer_enabled")) {
            v = mStorage.getBoolean("ttplayer_enabled");
        } else {
            SettingsInstanceRegistry.register(PlayerSwitchDefault.class, mInstanceCreator);
            v = PlayerSwitchDefault.createPlayerSwitchDefault();
        }
        MethodTracer.exit(31363L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isTTPlayerEnabled", false);
        return v;
    }

    @Override
    public boolean isHardwareDecodeEnabeld() {
        MethodTracer.enter(31441L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isHardwareDecodeEnabeld", false);
        mExposedManager.expose("hardware_decode_enabled");
        if (ExposedSettingsManager.shouldReport("hardware_decode_enabled")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = hardware_decode_enabled time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("hardware_decode_enabled")) {
            v = mStorage.getBoolean("hardware_decode_enabled");
        } else {
            SettingsInstanceRegistry.register(HardwareDecodeSwitchDefault.class, mInstanceCreator);
            v = HardwareDecodeSwitchDefault.createHardwareDecodeSwitch();
        }
        MethodTracer.exit(31441L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isHardwareDecodeEnabeld", false);
        return v;
    }

    @Override
    public boolean isH265DecodeEnabled() {
        MethodTracer.enter(31520L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isH265DecodeEnabled", false);
        mExposedManager.expose("h265_decode_enabled");
        if (ExposedSettingsManager.shouldReport("h265_decode_enabled")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = h265_decode_enabled time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("h265_decode_enabled")) {
            v = mStorage.getBoolean("h265_decode_enabled");
        }
        MethodTracer.exit(31520L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isH265DecodeEnabled", false);
        return v;
    }

    @Override
    public boolean isNetworkClientSwitch() {
        MethodTracer.enter(31591L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isNetworkClientSwitch", false);
        mExposedManager.expose("change_network_client");
        if (ExposedSettingsManager.shouldReport("change_network_client")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = change_network_client time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("change_network_client")) {
            v = mStorage.getBoolean("change_network_client");
        }
        MethodTracer.exit(31591L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isNetworkClientSwitch", false);
        return v;
    }

    @Override
    public int getExoPreloadSize() {
        MethodTracer.enter(31674L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getExoPreloadSize", false);
        mExposedManager.expose("exo_preload");
        if (ExposedSettingsManager.shouldReport("exo_preload")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = exo_preload time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        int v = 0;
        if (mStorage != null && mStorage.contains("exo_preload")) {
            v = mStorage.getInt("exo_preload");
        } else {
            SettingsInstanceRegistry.register(ExoPreloadSizeDefault.class, mInstanceCreator);
            v = ExoPreloadSizeDefault.createExoPreloadSize();
        }
        MethodTracer.exit(31674L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getExoPreloadSize", false);
        return v;
    }

    @Override
    public String forceWarningTipCloseCidList() {
        MethodTracer.enter(31756L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "forceWarningTipCloseCidList", false);
        mExposedManager.expose("warning_tip_force_close");
        if (ExposedSettingsManager.shouldReport("warning_tip_force_close")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = warning_tip_force_close time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        String v = "";
        if (mStorage != null && mStorage.contains("warning_tip_force_close")) {
            v = mStorage.getString("warning_tip_force_close");
        }
        MethodTracer.exit(31756L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "forceWarningTipCloseCidList", false);
        return v;
    }

    @Override
    public boolean isApmMonitorEnable() {
        MethodTracer.enter(31826L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isApmMonitorEnable", false);
        mExposedManager.expose("apm_monitor_enable");
        if (ExposedSettingsManager.shouldReport("apm_monitor_enable")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = apm_monitor_enable time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        boolean v = false;
        if (mStorage != null && mStorage.contains("apm_monitor_enable")) {
            v = mStorage.getBoolean("apm_monitor_enable");
        }
        MethodTracer.exit(31826L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "isApmMonitorEnable", false);
        return v;
    }

    @Override
    public String getRifleSettings() {
        MethodTracer.enter(31886L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getRifleSettings", false);
        mExposedManager.expose("commercial_rifle_settings");
        if (ExposedSettingsManager.shouldReport("commercial_rifle_settings")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = commercial_rifle_settings time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        String v = "";
        if (mStorage != null && mStorage.contains("commercial_rifle_settings")) {
            v = mStorage.getString("commercial_rifle_settings");
        }
        MethodTracer.exit(31886L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getRifleSettings", false);
        return v;
    }

    @Override
    public String getTrackSDKSettings() {
        MethodTracer.enter(31955L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getTrackSDKSettings", false);
        mExposedManager.expose("track_sdk_settings");
        if (ExposedSettingsManager.shouldReport("track_sdk_settings")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = track_sdk_settings time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        String v = "";
        if (mStorage != null && mStorage.contains("track_sdk_settings")) {
            v = mStorage.getString("track_sdk_settings");
        }
        MethodTracer.exit(31955L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "getTrackSDKSettings", false);
        return v;
    }

    @Override
    public void updateSettings(SettingsUpdateEvent event) {
        MethodTracer.enter(32346L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "updateSettings", false);
        SettingsSpHelper spHelper = SettingsSpHelper.getInstance(SettingsEnvironment.getContext());
        JSONObject json;
        // A null event means no settings were pushed in; the steps below decide whether the
        // locally held settings should be loaded and applied anyway.
        if (event == null) {
            final int version = VERSION;

            // A changed settings version forces a reload from the locally fetched settings
            int oldVersion = spHelper.getInt("aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings");
            if (version != oldVersion) {
                event = SettingsFetcher.getInstance(SettingsEnvironment.getContext()).fetch("");
                // In release mode the version is recorded even when fetch returned null. In debug
                // mode it is recorded only when an event came back, so a failed fetch is retried
                // on the next call.
                boolean useOneSp = false;
                try {
                    if (ExposedSettingsManager.debugEnabled) {
                        useOneSp = event != null;
                    } else {
                        useOneSp = true;
                    }

                    if (useOneSp) {
                        spHelper.putInt("aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings", version);
                    }
                } catch (Throwable e) {
                    MethodTracer.onCatch(32346L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "updateSettings", false);
                    if (event != null) {
                        spHelper.putInt("aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings", version);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // A stored value under the host key is treated as a sign that fetched settings
                // exist, so they are loaded even though the version matches.
                if (spHelper.hasValue("aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings", "")) {
                    event = SettingsFetcher.getInstance(SettingsEnvironment.getContext()).fetch("");
                } else {
                    try {
                        if (event == null) {
                            if (ExposedSettingsManager.debugEnabled) {
                                String migratorKey = "aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings";
                                // The migration mark limits this debug-only fetch to one time;
                                // afterwards a matching version with no stored value leaves event
                                // null and nothing is applied.
                                if (!spHelper.isMigrated(migratorKey)) {
                                    event = SettingsFetcher.getInstance(SettingsEnvironment.getContext()).fetch("");
                                    spHelper.markMigrated(migratorKey);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        MethodTracer.onCatch(32346L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "updateSettings", false);
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }
        // Without storage, nothing is written, committed or versioned, so the event's values are
        // lost for this instance.
        if (event != null) {
            if (mStorage != null) {
                json = event.jsonObject;
                // A null jsonObject skips all puts but still commits and records event.version.
                if (json != null) {
                    // Only keys present in the JSON are written. Absent keys keep their previously
                    // stored values, so getters keep returning old data rather than their
                    // defaults.
                    if (json.has("wide_video_resize_by_width")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"wide_video_resize_by_width");
                        mStorage.putBoolean("wide_video_resize_by_width", b);
                    }
                    if (json.has("teen_tab")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"teen_tab");
                        mStorage.putBoolean("teen_tab", b);
                    }
                    if (json.has("fresh_animation")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"fresh_animation");
                        mStorage.putBoolean("fresh_animation", b);
                    }
                    if (json.has("global_tips")) {
                        // Stored as a raw string; parsing happens in getGlobalTips, and removing
                        // the cache entry forces that parse on the next read.
                        String str = json.optString("global_tips");
                        mStorage.putString("global_tips", str);
                        mCachedSettings.remove("global_tips");
                    }
                    if (json.has("device_monitor")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"device_monitor");
                        mStorage.putBoolean("device_monitor", b);
                    }
                    if (json.has("need_pre_load")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"need_pre_load");
                        mStorage.putBoolean("need_pre_load", b);
                    }
                    if (json.has("ad_display_time")) {
                        // org.json's optInt yields 0 for a value that is not a number, so such a
                        // value is stored as 0 rather than rejected.
                        int i = json.optInt("ad_display_time");
                        mStorage.putInt("ad_display_time", i);
                    }
                    if (json.has("app_exceed")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"app_exceed");
                        mStorage.putBoolean("app_exceed", b);
                    }
                    if (json.has("ttplayer_enabled")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"ttplayer_enabled");
                        mStorage.putBoolean("ttplayer_enabled", b);
                    }
                    if (json.has("hardware_decode_enabled")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"hardware_decode_enabled");
                        mStorage.putBoolean("hardware_decode_enabled", b);
                    }
                    if (json.has("h265_decode_enabled")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"h265_decode_enabled");
                        mStorage.putBoolean("h265_decode_enabled", b);
                    }
                    if (json.has("change_network_client")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"change_network_client");
                        mStorage.putBoolean("change_network_client", b);
                    }
                    if (json.has("exo_preload")) {
                        int i = json.optInt("exo_preload");
                        mStorage.putInt("exo_preload", i);
                    }
                    if (json.has("warning_tip_force_close")) {
                        String str = json.optString("warning_tip_force_close");
                        mStorage.putString("warning_tip_force_close", str);
                    }
                    if (json.has("apm_monitor_enable")) {
                        boolean b = JsonSettingsReader.getBoolean(json,"apm_monitor_enable");
                        mStorage.putBoolean("apm_monitor_enable", b);
                    }
                    if (json.has("commercial_rifle_settings")) {
                        String str = json.optString("commercial_rifle_settings");
                        mStorage.putString("commercial_rifle_settings", str);
                    }
                    if (json.has("track_sdk_settings")) {
                        String str = json.optString("track_sdk_settings");
                        mStorage.putString("track_sdk_settings", str);
                    }
                }
                // Commit runs once, after every put, and the version is written only after it, so
                // the recorded version follows the committed batch.
                mStorage.commit();
                spHelper.putInt("aweme_settings_host_com.ss.android.ugc.aweme.setting.settings.HostSettings", event.version);
            }
        }
        MethodTracer.exit(32346L, "com.ss.android.ugc.aweme.setting.settings.HostSettings$$Impl", "updateSettings", false);
    }
}
