/*
 * Serves a fixed set of app settings out of a SettingsStorage. Each getter returns the stored
 * value when its key is present, and otherwise a literal default or one from a default class.
 * updateSettings copies the recognised keys from a SettingsData JSON object into storage, applies
 * it and records the settings token. When called with null, it first uses a version int and load
 * flags in OneSpHelper to decide whether to reload the locally kept settings. Every getter first
 * asks ExposedManager whether this read should be reported, and if so logs a Throwable with the
 * key, time and thread name through IEnsure. global_tips is the only value parsed into an object;
 * the parsed object is cached until updateSettings writes a new string for that key.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.InstanceProvider;
import com.bytedance.news.common.settings.internal.JsonHelper;
import com.bytedance.news.common.settings.internal.LocalSettings;
import com.bytedance.news.common.settings.internal.OneSpHelper;
import com.bytedance.news.common.settings.internal.SettingsContext;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.defaults.DefaultGlobalTipsFactory;
import com.ss.android.ugc.aweme.setting.defaults.ExoPreloadSizeDefault;
import com.ss.android.ugc.aweme.setting.defaults.GlobalTipsConverter;
import com.ss.android.ugc.aweme.setting.defaults.HardwareDecodeSwitchDefault;
import com.ss.android.ugc.aweme.setting.defaults.PlayerSwitchDefault;
import com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps no per-key state apart from the storage and the parsed global_tips cache, so a reader sees
 * a new value as soon as updateSettings has put it into mStorage.
 */
public class AwemeSettingsIncSDK$$Impl implements AwemeSettingsIncSDK{

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Holds the parsed GlobalTips under "global_tips". Only non-null values are put, because
   * ConcurrentHashMap throws on a null value. updateSettings removes the entry whenever it stores
   * a new global_tips string, so the next getGlobalTips call parses it again.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Passed to InstanceProvider.obtain so the provider can build whichever default or converter
   * class a getter asks for. It compares the requested class by identity against the five classes
   * below and returns a new instance of the match.
   */
  private final InstanceCreator mInstanceCreator =
      new InstanceCreator () {
      @Override
      public final <T> T create(Class<T> clazz) {
          // Each enter is paired with an exit using the same id before every return, so any new
          // return path added here also needs its own exit call.
          MethodTracer.enter(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
          if (clazz == DefaultGlobalTipsFactory.class) {
            DefaultGlobalTipsFactory defaultGlobalTipsFactory = new DefaultGlobalTipsFactory();
            //noinspection unchecked
            T t = (T) defaultGlobalTipsFactory;
              MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
              return t;
          }
          if (clazz == GlobalTipsConverter.class) {
            GlobalTipsConverter globalTipsConverter = new GlobalTipsConverter();
            //noinspection unchecked
            T t = (T) globalTipsConverter;
              MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
              return t;
          }
          if (clazz == PlayerSwitchDefault.class) {
            PlayerSwitchDefault playerSwitchDefault = new PlayerSwitchDefault();
            //noinspection unchecked
            T t = (T) playerSwitchDefault;
              MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
              return t;
          }
          if (clazz == HardwareDecodeSwitchDefault.class) {
            HardwareDecodeSwitchDefault hardwareDecodeSwitchDefault = new HardwareDecodeSwitchDefault();
            //noinspection unchecked
            T t = (T) hardwareDecodeSwitchDefault;
              MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
              return t;
          }
          if (clazz == ExoPreloadSizeDefault.class) {
            ExoPreloadSizeDefault exoPreloadSizeDefault = new ExoPreloadSizeDefault();
            //noinspection unchecked
            T t = (T) exoPreloadSizeDefault;
              MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
              return t;
          }
          // Any class other than the five above falls through to here and gets null.
          MethodTracer.exit(30642L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl$1", "create", false);
          return null;
      }
  };

  private static final Gson GSON =
      new Gson();

  /**
   * May be null. Every getter then returns its default, and updateSettings writes nothing.
   */
  private SettingsStorage mStorage;

  /**
   * Compared in updateSettings with the int kept in OneSpHelper under this class's key; when they
   * differ, the local settings are reloaded and this value is stored there.
   */
  private static  final int VERSION = -1252162935;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  /**
   * SettingsContext must already hold a context, because the ExposedManager is fetched from it
   * here. iEnsure may come back null and is checked before each use.
   */
  public AwemeSettingsIncSDK$$Impl(SettingsStorage storageService) {
      MethodTracer.enter(30653L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "<init>", false);
      this.mStorage = storageService;
      mExposedManager = ExposedManager.getInstance(SettingsContext.getContext());
      iEnsure = ServiceManager.getService(IEnsure.class);
      MethodTracer.exit(30653L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "<init>", false);
  }

  @Override
  public boolean isFreshAnimation() {
      MethodTracer.enter(30761L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isFreshAnimation", false);
      // The report is only a log entry with a fresh Throwable for its stack. It never changes the
      // value returned.
      if (mExposedManager.shouldReport("fresh_animation")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = fresh_animation time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Defaults to false when storage is null or has no entry for the key.
      boolean flag = false;
    if (mStorage != null && mStorage.contains("fresh_animation")) {
      flag = mStorage.getBoolean ("fresh_animation");
    }
    MethodTracer.exit(30761L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isFreshAnimation", false);
    return flag;
  }

  @Override
  public GlobalTips getGlobalTips() {
      MethodTracer.enter(31064L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getGlobalTips", false);
      if (mExposedManager.shouldReport("global_tips")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = global_tips time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      GlobalTips globalTipsValue = null;
    // A cache hit skips storage and parsing. get can still return null if updateSettings removed
    // the entry between containsKey and get; that case falls back to a fresh default and reports
    // it.
    if (mCachedSettings.containsKey("global_tips")) {
      globalTipsValue = (GlobalTips) mCachedSettings.get("global_tips");
      if (globalTipsValue == null) {
        InstanceProvider.obtain(DefaultGlobalTipsFactory.class, mInstanceCreator);
        globalTipsValue = DefaultGlobalTipsFactory.createDefaultGlobalTips();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null global_tips");
        }
      }
    } else {
      // This is a cache miss. The stored JSON string is parsed through GlobalTipsConverter, and an
      // exception during parsing gives the default instead.
      if (mStorage != null && mStorage.contains("global_tips")) {
        String value = mStorage.getString ("global_tips");
        InstanceProvider.obtain(GlobalTipsConverter.class, mInstanceCreator);
        try {
          globalTipsValue = GlobalTipsConverter.toGlobalTips(value);
        } catch (Exception e) {
            MethodTracer.onCatch(31064L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getGlobalTips", false);
            InstanceProvider.obtain(DefaultGlobalTipsFactory.class, mInstanceCreator);
            globalTipsValue = DefaultGlobalTipsFactory.createDefaultGlobalTips();
            if (iEnsure != null) {
            // The raw stored string is appended to the report, so the bad input can be seen in the
            // log.
            iEnsure.ensureNotReachHere(e, "gson from json error" + value);
          }
          e.printStackTrace();
        }
      } else {
        // If there is no stored string or no storage, a default is built. That default is then
        // cached like a parsed value.
        InstanceProvider.obtain(DefaultGlobalTipsFactory.class, mInstanceCreator);
        globalTipsValue = DefaultGlobalTipsFactory.createDefaultGlobalTips();
      }

      // Only a non-null result is cached. If the converter returns null, a default is returned
      // uncached, and every later call retries the parse until updateSettings supplies a new
      // string.
      if (globalTipsValue != null) {
        mCachedSettings.put("global_tips", globalTipsValue);
      } else {
        InstanceProvider.obtain(DefaultGlobalTipsFactory.class, mInstanceCreator);
        globalTipsValue = DefaultGlobalTipsFactory.createDefaultGlobalTips();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = global_tips");
        }
      }
    }
    MethodTracer.exit(31064L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getGlobalTips", false);
    return globalTipsValue;
  }

  @Override
  public boolean isDeviceMonitor() {
      MethodTracer.enter(31133L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isDeviceMonitor", false);
      if (mExposedManager.shouldReport("device_monitor")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = device_monitor time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Unlike most flags here, this one defaults to true when the key is absent.
      boolean flag = true;
    if (mStorage != null && mStorage.contains("device_monitor")) {
      flag = mStorage.getBoolean ("device_monitor");
    }
    MethodTracer.exit(31133L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isDeviceMonitor", false);
    return flag;
  }

  @Override
  public boolean getNeedPreLoad() {
      MethodTracer.enter(31199L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getNeedPreLoad", false);
      if (mExposedManager.shouldReport("need_pre_load")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = need_pre_load time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Also defaults to true when the key is absent or there is no storage.
      boolean flag = true;
    if (mStorage != null && mStorage.contains("need_pre_load")) {
      flag = mStorage.getBoolean ("need_pre_load");
    }
    MethodTracer.exit(31199L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getNeedPreLoad", false);
    return flag;
  }

  @Override
  public int getAdDisplayTime() {
      MethodTracer.enter(31284L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getAdDisplayTime", false);
      if (mExposedManager.shouldReport("ad_display_time")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = ad_display_time time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Defaults to 3 when the key is absent. Otherwise it is whatever int updateSettings stored,
      // which is 0 if the JSON value was not numeric.
      int time = 3;
    if (mStorage != null && mStorage.contains("ad_display_time")) {
      time = mStorage.getInt ("ad_display_time");
    }
    MethodTracer.exit(31284L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getAdDisplayTime", false);
    return time;
  }

  @Override
  public boolean isAppExceed() {
      MethodTracer.enter(31366L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isAppExceed", false);
      if (mExposedManager.shouldReport("app_exceed")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = app_exceed time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      boolean flag = false;
    if (mStorage != null && mStorage.contains("app_exceed")) {
      flag = mStorage.getBoolean ("app_exceed");
    }
    MethodTracer.exit(31366L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isAppExceed", false);
    return flag;
  }

  @Override
  public boolean isTTPlayerEnabled() {
      MethodTracer.enter(31474L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isTTPlayerEnabled", false);
      if (mExposedManager.shouldReport("ttplayer_enabled")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = ttplayer_enabled time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Has no literal default. The else branch takes it from PlayerSwitchDefault, so the fallback
      // can differ from one call to the next.
      boolean flag;
    if (mStorage != null && mStorage.contains("ttplayer_enabled")) {
      flag = mStorage.getBoolean ("ttplayer_enabled");
    } else {
      InstanceProvider.obtain(PlayerSwitchDefault.class, mInstanceCreator);
      flag = PlayerSwitchDefault.createPlayerSwitchDefault();
    }
    MethodTracer.exit(31474L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isTTPlayerEnabled", false);
    return flag;
  }

  @Override
  public boolean isHardwareDecodeEnabeld() {
      MethodTracer.enter(31586L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isHardwareDecodeEnabeld", false);
      if (mExposedManager.shouldReport("hardware_decode_enabled")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = hardware_decode_enabled time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // As with the player switch, the fallback comes from HardwareDecodeSwitchDefault rather than
      // a constant.
      boolean flag;
    if (mStorage != null && mStorage.contains("hardware_decode_enabled")) {
      flag = mStorage.getBoolean ("hardware_decode_enabled");
    } else {
      InstanceProvider.obtain(HardwareDecodeSwitchDefault.class, mInstanceCreator);
      flag = HardwareDecodeSwitchDefault.createHardwareDecodeSwitch();
    }
    MethodTracer.exit(31586L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isHardwareDecodeEnabeld", false);
    return flag;
  }

  @Override
  public boolean isH265DecodeEnabled() {
      MethodTracer.enter(31677L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isH265DecodeEnabled", false);
      if (mExposedManager.shouldReport("h265_decode_enabled")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = h265_decode_enabled time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      boolean flag = false;
    if (mStorage != null && mStorage.contains("h265_decode_enabled")) {
      flag = mStorage.getBoolean ("h265_decode_enabled");
    }
    MethodTracer.exit(31677L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isH265DecodeEnabled", false);
    return flag;
  }

  @Override
  public boolean isNetworkClientSwitch() {
      MethodTracer.enter(31763L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isNetworkClientSwitch", false);
      if (mExposedManager.shouldReport("change_network_client")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = change_network_client time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      boolean flag = false;
    if (mStorage != null && mStorage.contains("change_network_client")) {
      flag = mStorage.getBoolean ("change_network_client");
    }
    MethodTracer.exit(31763L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isNetworkClientSwitch", false);
    return flag;
  }

  @Override
  public int getExoPreloadSize() {
      MethodTracer.enter(31865L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getExoPreloadSize", false);
      if (mExposedManager.shouldReport("exo_preload")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = exo_preload time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // When the key is missing, the size comes from ExoPreloadSizeDefault.createExoPreloadSize.
      int size;
    if (mStorage != null && mStorage.contains("exo_preload")) {
      size = mStorage.getInt ("exo_preload");
    } else {
      InstanceProvider.obtain(ExoPreloadSizeDefault.class, mInstanceCreator);
      size = ExoPreloadSizeDefault.createExoPreloadSize();
    }
    MethodTracer.exit(31865L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getExoPreloadSize", false);
    return size;
  }

  @Override
  public String forceWarningTipCloseCidList() {
      MethodTracer.enter(31962L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "forceWarningTipCloseCidList", false);
      if (mExposedManager.shouldReport("warning_tip_force_close")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = warning_tip_force_close time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // Returns the empty string, not null, when the key is absent. The stored string is passed
      // back as is, without parsing.
      String s = "";
    if (mStorage != null && mStorage.contains("warning_tip_force_close")) {
      s = mStorage.getString ("warning_tip_force_close");
    }
    MethodTracer.exit(31962L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "forceWarningTipCloseCidList", false);
    return s;
  }

  @Override
  public boolean isApmMonitorEnable() {
      MethodTracer.enter(32031L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isApmMonitorEnable", false);
      if (mExposedManager.shouldReport("apm_monitor_enable")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = apm_monitor_enable time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      boolean flag = false;
    if (mStorage != null && mStorage.contains("apm_monitor_enable")) {
      flag = mStorage.getBoolean ("apm_monitor_enable");
    }
    MethodTracer.exit(32031L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "isApmMonitorEnable", false);
    return flag;
  }

  @Override
  public String getRifleSettings() {
      MethodTracer.enter(32117L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getRifleSettings", false);
      if (mExposedManager.shouldReport("commercial_rifle_settings")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = commercial_rifle_settings time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // The same empty-string default applies, and the raw stored string is returned unparsed.
      String s = "";
    if (mStorage != null && mStorage.contains("commercial_rifle_settings")) {
      s = mStorage.getString ("commercial_rifle_settings");
    }
    MethodTracer.exit(32117L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getRifleSettings", false);
    return s;
  }

  @Override
  public String getTrackSDKSettings() {
      MethodTracer.enter(32197L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getTrackSDKSettings", false);
      if (mExposedManager.shouldReport("track_sdk_settings")) {
        if (iEnsure != null) {
          iEnsure.reportLogException(new Throwable(),"get settings key = track_sdk_settings time = " + mExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }
      }
      // The same empty-string default applies to this raw string setting.
      String s = "";
    if (mStorage != null && mStorage.contains("track_sdk_settings")) {
      s = mStorage.getString ("track_sdk_settings");
    }
    MethodTracer.exit(32197L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "getTrackSDKSettings", false);
    return s;
  }

  @Override
  public void updateSettings(SettingsData settings) {
      MethodTracer.enter(32597L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "updateSettings", false);
      // The same OneSpHelper key both holds the version compared below and receives the settings
      // token at the end of a successful update.
      OneSpHelper oneSp = OneSpHelper.getInstance(SettingsContext.getContext());

    // A null argument means "load the settings kept on the device if needed". A non-null argument
    // skips all of this and is written straight into storage.
    if (settings == null) {
      // A mismatch means the stored data was written under a different VERSION, so it is loaded
      // again from LocalSettings.
      if (VERSION != oneSp.getInt("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK")) {
        // stored version differs: reload the local settings and record the current version
        settings =
            LocalSettings.getInstance(SettingsContext.getContext())
                .load(
                    "aweme_settings_4sdk");
        try {
          // With useOneSp, the version is only recorded once a load has produced settings, so a
          // failed load is tried again on the next call. Without useOneSp, the version is recorded
          // even if nothing was loaded.
          if (ExposedManager.useOneSp) {
            if (settings != null) {
              oneSp.put("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK", VERSION);
            }
          } else {
            oneSp.put("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK", VERSION);
          }
        } catch (Throwable e) {
            // If reading the flag or writing the version throws, the version is still recorded
            // when settings were loaded, so a successful load is not repeated. The error is then
            // reported.
            MethodTracer.onCatch(32597L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "updateSettings", false);
            if (settings != null) {
            oneSp.put("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
          }
        }
      } else {
        // stored version matches
        if (oneSp.needsReload("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK", "aweme_settings_4sdk")) {
          // needsReload compares the token kept under this class's key with that of the device
          // copy, and a difference forces a fresh load.
          settings =
              LocalSettings.getInstance(SettingsContext.getContext())
                  .load(
                      "aweme_settings_4sdk");

        } else {
          try {
            // With useOneSp, the local settings are loaded once per key on the first call and then
            // marked loaded, so later null calls with an unchanged token load nothing.
            if (settings == null && ExposedManager.useOneSp && !oneSp.isLoaded("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK")) {
              // not loaded yet: load once and remember it
              settings =
                  LocalSettings.getInstance(
                          SettingsContext.getContext())
                      .load(
                          "aweme_settings_4sdk");
              oneSp.setLoaded(
                  "aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK");
            }
          } catch (Throwable e) {
              // A failure here is only reported. settings stays as it was, and the write block
              // below runs only if it is non-null.
              MethodTracer.onCatch(32597L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "updateSettings", false);
              if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
            }
          }

        }
      }
    }

    // Only keys present in the JSON are written; other stored values stay as they were. For
    // example, {"ad_display_time": 5} changes only ad_display_time, and getAdDisplayTime then
    // returns 5.
    if (settings != null && mStorage != null) {
      JSONObject json = settings.settingsJson;

      // A null settingsJson writes no keys, but the storage is still applied and the token
      // recorded below.
      if (json != null) {
        if (json.has("fresh_animation")) {
            // JsonHelper.getBoolean turns the JSON value into a boolean before it is stored, so
            // the getters can read it back with getBoolean.
            mStorage.put ("fresh_animation", JsonHelper.getBoolean(json, "fresh_animation"));
        }
        if (json.has("global_tips")) {
            // Stored as a raw string and parsed only when read. The cache entry is removed so the
            // old parsed object is not served again.
            mStorage.put ("global_tips", json.optString("global_tips"));
          mCachedSettings.remove("global_tips");
        }
        if (json.has("device_monitor")) {
            mStorage.put ("device_monitor", JsonHelper.getBoolean(json, "device_monitor"));
        }
        if (json.has("need_pre_load")) {
            mStorage.put ("need_pre_load", JsonHelper.getBoolean(json, "need_pre_load"));
        }
        if (json.has("ad_display_time")) {
            // optInt gives 0 for a value that is not a number, and that 0 is stored as is.
            mStorage.put ("ad_display_time", json.optInt("ad_display_time"));
        }
        if (json.has("app_exceed")) {
            mStorage.put ("app_exceed", JsonHelper.getBoolean(json, "app_exceed"));
        }
        if (json.has("ttplayer_enabled")) {
            mStorage.put ("ttplayer_enabled", JsonHelper.getBoolean(json, "ttplayer_enabled"));
        }
        if (json.has("hardware_decode_enabled")) {
            mStorage.put ("hardware_decode_enabled", JsonHelper.getBoolean(json, "hardware_decode_enabled"));
        }
        if (json.has("h265_decode_enabled")) {
            mStorage.put ("h265_decode_enabled", JsonHelper.getBoolean(json, "h265_decode_enabled"));
        }
        if (json.has("change_network_client")) {
            mStorage.put ("change_network_client", JsonHelper.getBoolean(json, "change_network_client"));
        }
        if (json.has("exo_preload")) {
            mStorage.put ("exo_preload", json.optInt("exo_preload"));
        }
        if (json.has("warning_tip_force_close")) {
            // optString stores the value in its string form even when the JSON value is not a
            // string.
            mStorage.put ("warning_tip_force_close", json.optString("warning_tip_force_close"));
        }
        if (json.has("apm_monitor_enable")) {
            mStorage.put ("apm_monitor_enable", JsonHelper.getBoolean(json, "apm_monitor_enable"));
        }
        if (json.has("commercial_rifle_settings")) {
            mStorage.put ("commercial_rifle_settings", json.optString("commercial_rifle_settings"));
        }
        if (json.has("track_sdk_settings")) {
            mStorage.put ("track_sdk_settings", json.optString("track_sdk_settings"));
        }
      }
      // Commits all the puts above before the token is recorded. This way, a recorded token always
      // matches values that have already been applied.
      mStorage.apply();
      // The applied token is kept under the same key as the version, apart from it; needsReload
      // compares it with the token of the settings kept on the device.
      oneSp.put("aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK", settings.token);
    }
    MethodTracer.exit(32597L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK$$Impl", "updateSettings", false);
  }
}
