/*
 * Implements the same two switches as ABAwemeSettings$$Impl for ABAwemeSettingsIncSDK, but with a
 * shorter read path. Each getter may report the access through IEnsure and then answers from the
 * supplied Storage or, failing that, from TempAbStrategyDefault, with no markExposed call and no
 * migrations. updateSettings restores from the local cache loaded under ab_aweme_settings_4sdk. It
 * uses its own spName for the version, the markOneSpMigrated flag and the token, and copies
 * whichever of the two keys the event's JSON holds into storage. The storage passed to the
 * constructor is the only state the getters and updateSettings share.
 */
package com.ss.android.ugc.aweme.setting.settings;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsCache;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMetaStore;
import com.bytedance.news.common.settings.internal.SettingsValueReader;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.defaults.TempAbStrategyDefault;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ABAwemeSettingsIncSDK$$Impl implements ABAwemeSettingsIncSDK {

  private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * May be null; the getters then return the default and updateSettings writes nothing.
   */
  private Storage mStorage;

  private InstanceCreator mInstanceCreator;

  public ABAwemeSettingsIncSDK$$Impl(final Storage storage) {
    MethodTracer.enter(30630L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","<init>",false);
    // Builds only TempAbStrategyDefault; any other class yields null.
    this.mInstanceCreator = new InstanceCreator() {
      @Override
      @SuppressWarnings(value = "unchecked")
      public final <T> T create(Class<T> type) {
        MethodTracer.enter(30626L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl$1","create",false);
        if (type == TempAbStrategyDefault.class) {
          TempAbStrategyDefault tempAbStrategyDefault = new TempAbStrategyDefault();
          T result = (T) tempAbStrategyDefault;
          MethodTracer.exit(30626L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl$1","create",false);
          return result;
        }
        if (type == TempAbStrategyDefault.class) {
          TempAbStrategyDefault tempAbStrategyDefault = new TempAbStrategyDefault();
          T result = (T) tempAbStrategyDefault;
          MethodTracer.exit(30626L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl$1","create",false);
          return result;
        }
        MethodTracer.exit(30626L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl$1","create",false);
        return null;
      }
    }
    ;
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // Every report checks this for null, so a missing service only turns off reporting.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
    MethodTracer.exit(30630L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","<init>",false);
  }

  private ExposedManager mExposedManager;

  /**
   * Holds the same number as in ABAwemeSettings$$Impl, but it is stored under this class's own
   * spName, so the two versions are tracked separately.
   */
  private static final int VERSION = 788053437;

  private static final Gson GSON = new Gson();

    private IEnsure iEnsure;

  /**
   * Uses two steps only: a stored value wins, else the TempAbStrategyDefault default; nothing is
   * written back, so a missing key keeps returning the default until updateSettings stores it.
   */
  @Override
  public boolean isWideVideoResizeByWidth() {
    MethodTracer.enter(30715L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","isWideVideoResizeByWidth",false);
    // Reports the read with a stack trace, the access time and the thread name only when
    // ExposedManager requests it and an IEnsure is present.
    if (ExposedManager.needReportAccess("wide_video_resize_by_width")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = wide_video_resize_by_width time = " + ExposedManager.getAccessTime() + " thread name = " + Thread.currentThread().getName());
            }
    }
    boolean result;
    if (this.mStorage != null && this.mStorage.contains("wide_video_resize_by_width")) {
      result = this.mStorage.getBoolean("wide_video_resize_by_width");
    } else {
      InstanceCache.obtain(TempAbStrategyDefault.class, mInstanceCreator);
      result = TempAbStrategyDefault.createTempAbStrategyDefault();
    }
    MethodTracer.exit(30715L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","isWideVideoResizeByWidth",false);
    return result;
  }

  /**
   * Mirrors isWideVideoResizeByWidth for teen_tab and uses the same default source.
   */
  @Override
  public boolean hasTeenTab() {
    MethodTracer.enter(30802L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","hasTeenTab",false);
    if (ExposedManager.needReportAccess("teen_tab")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = teen_tab time = " + ExposedManager.getAccessTime() + " thread name = " + Thread.currentThread().getName());
            }
    }
    boolean result;
    if (this.mStorage != null && this.mStorage.contains("teen_tab")) {
      result = this.mStorage.getBoolean("teen_tab");
    } else {
      InstanceCache.obtain(TempAbStrategyDefault.class, mInstanceCreator);
      result = TempAbStrategyDefault.createTempAbStrategyDefault();
    }
    MethodTracer.exit(30802L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","hasTeenTab",false);
    return result;
  }

  /**
   * A non-null event goes straight to the copy step; null triggers the cache restore below, keyed
   * by ab_aweme_settings_4sdk rather than the empty key ABAwemeSettings$$Impl uses.
   */
  @Override
  public void updateSettings(SettingsUpdateEvent updateEvent) {
    MethodTracer.enter(31034L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","updateSettings",false);
    final Context context = SettingsContextHolder.getContext();
    final SettingsMetaStore spHelper = SettingsMetaStore.getInstance(context);
    final String spName = "ab_aweme_settings_4sdk_com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK";
    if (updateEvent == null) {
      final int oldVersion = spHelper.getSettingsVersion(spName);
      final int newVersion = VERSION;
      // The version matches: load the cache when needLoadLocal reports data for this settings id,
      // or otherwise, with useOneSpForAppSettings set, load it once and call markOneSpMigrated so
      // the load is not repeated.
      if (newVersion == oldVersion) {
        boolean containsSp = spHelper.needLoadLocal(spName,"ab_aweme_settings_4sdk");
        if (containsSp) {
          updateEvent = LocalSettingsCache.getInstance(context).load("ab_aweme_settings_4sdk");
        } else {
          try {
            if (updateEvent == null && ExposedManager.useOneSpForAppSettings && !spHelper.isOneSpMigrated(spName)) {
              updateEvent = LocalSettingsCache.getInstance(context).load("ab_aweme_settings_4sdk");
              spHelper.markOneSpMigrated(spName);
            }
          } catch (Throwable t) {
            MethodTracer.onCatch(31034L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","updateSettings",false);
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                        }
          }
        }
      } else {
        // A mismatched version always reloads; with useOneSpForAppSettings set, the version is
        // saved only when the load returned an event, so a null load is retried on the next
        // null-event call.
        updateEvent = LocalSettingsCache.getInstance(context).load("ab_aweme_settings_4sdk");
        try {
          if (ExposedManager.useOneSpForAppSettings ) {
                        if (updateEvent != null) {
              spHelper.setSettingsVersion(spName,newVersion);
                        }
          } else {
            spHelper.setSettingsVersion(spName,newVersion);
          }
        } catch (Throwable t) {
          MethodTracer.onCatch(31034L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","updateSettings",false);
                    if (updateEvent != null) {
            spHelper.setSettingsVersion(spName,newVersion);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
        }
      }
    }
    // Keys missing from the JSON keep their stored values; apply and setToken run once per event,
    // even when its JSON is null.
    if (updateEvent != null && this.mStorage != null) {
      JSONObject jsonObject = updateEvent.settingsJson;
      if (jsonObject != null) {
        if (jsonObject.has("wide_video_resize_by_width")) {
          boolean configValue = SettingsValueReader.getBooleanFromJson(jsonObject,"wide_video_resize_by_width");
          mStorage.putBoolean("wide_video_resize_by_width",configValue);
        }
        if (jsonObject.has("teen_tab")) {
          boolean configValue = SettingsValueReader.getBooleanFromJson(jsonObject,"teen_tab");
          mStorage.putBoolean("teen_tab",configValue);
        }
      }
      mStorage.apply();
      spHelper.setToken(spName, updateEvent.token);
    }
    MethodTracer.exit(31034L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK$$Impl","updateSettings",false);
  }
}
