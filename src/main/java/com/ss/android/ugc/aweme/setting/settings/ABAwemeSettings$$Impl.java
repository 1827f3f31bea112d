/*
 * Serves two boolean switches, wide_video_resize_by_width and teen_tab, from a Storage handed to
 * the constructor. Each getter calls markExposed, may report the read through IEnsure, and then
 * answers from storage, else from the first migration that holds the key, else from
 * TempAbStrategyDefault. updateSettings fills that storage. When called without an event, it first
 * loads the locally cached settings, guarded by a stored version number and the one-time
 * markOneSpMigrated flag. It then copies whichever of the two keys the event's JSON holds. The
 * getters and updateSettings share only mStorage, so a value written by an update is what the next
 * getter call returns.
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
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.defaults.OldAwemeSpMigration;
import com.ss.android.ugc.aweme.setting.defaults.TempAbStrategyDefault;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ABAwemeSettings$$Impl implements ABAwemeSettings {

  private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * May be null; every read and write checks it first, and with no storage the getters skip
   * migrations and go straight to the default.
   */
  private Storage mStorage;

  private InstanceCreator mInstanceCreator;

  public ABAwemeSettings$$Impl(final Storage storage) {
    MethodTracer.enter(30694L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","<init>",false);
    // Builds helper objects on demand for InstanceCache: TempAbStrategyDefault and
    // OldAwemeSpMigration each get a fresh instance, and any other class gets null.
    this.mInstanceCreator = new InstanceCreator() {
      @Override
      @SuppressWarnings(value = "unchecked")
      public final <T> T create(Class<T> type) {
        MethodTracer.enter(30658L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl$1","create",false);
        if (type == TempAbStrategyDefault.class) {
          TempAbStrategyDefault tempAbStrategyDefault = new TempAbStrategyDefault();
          T result = (T) tempAbStrategyDefault;
          MethodTracer.exit(30658L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl$1","create",false);
          return result;
        }
        if (type == TempAbStrategyDefault.class) {
          TempAbStrategyDefault tempAbStrategyDefault = new TempAbStrategyDefault();
          T result = (T) tempAbStrategyDefault;
          MethodTracer.exit(30658L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl$1","create",false);
          return result;
        }
        if (type == OldAwemeSpMigration.class) {
          OldAwemeSpMigration oldAwemeSpMigration = new OldAwemeSpMigration();
          T result = (T) oldAwemeSpMigration;
          MethodTracer.exit(30658L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl$1","create",false);
          return result;
        }
        MethodTracer.exit(30658L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl$1","create",false);
        return null;
      }
    }
    ;
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // Every use checks this for null, so reads and updates carry on without reporting when no
    // service is returned.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
    // Java runs field initializers before the constructor body, so mMigrations already exists here
    // although it is declared below; this is the list's only entry, so getters consult
    // OldAwemeSpMigration alone.
    this.mMigrations.add(InstanceCache.obtain(OldAwemeSpMigration.class, mInstanceCreator));
    MethodTracer.exit(30694L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","<init>",false);
  }

  private final ArrayList<Migration> mMigrations = new ArrayList<>();

  private ExposedManager mExposedManager;

  /**
   * updateSettings compares this with the version stored under spName; a mismatch forces a reload
   * of the locally cached settings.
   */
  private static final int VERSION = 788053437;

  private static final Gson GSON = new Gson();

    private IEnsure iEnsure;

  /**
   * The lookup order is storage, then migrations, then the default; a value found in a migration
   * is written to storage and applied, so later calls are answered from storage.
   */
  @Override
  public boolean isWideVideoResizeByWidth() {
    MethodTracer.enter(30892L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","isWideVideoResizeByWidth",false);
    mExposedManager.markExposed("wide_video_resize_by_width");
    // A stack trace with the key, the access time and the current thread name is logged only when
    // ExposedManager asks for access reporting.
    if (ExposedManager.needReportAccess("wide_video_resize_by_width")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = wide_video_resize_by_width time = " + ExposedManager.getAccessTime() + " thread name = " + Thread.currentThread().getName());
            }
    }
    boolean result;
    if (this.mStorage != null && this.mStorage.contains("wide_video_resize_by_width")) {
      result = this.mStorage.getBoolean("wide_video_resize_by_width");
    } else {
      for ( Migration migration : mMigrations) {
        // Migrations are consulted only when storage exists, because the found value must be
        // copied there; with a null storage the loop falls through to the default.
        if (migration.contains("wide_video_resize_by_width")&&this.mStorage != null) {
          boolean value = SettingsValueReader.getBooleanFromMigration(migration, "wide_video_resize_by_width");
          this.mStorage.putBoolean("wide_video_resize_by_width",value);
          // Applied before the early return so storage is updated; returning here also stops at
          // the first migration that has the key.
          this.mStorage.apply();
          MethodTracer.exit(30892L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","isWideVideoResizeByWidth",false);
          return value;
        }
      }
      // Neither storage nor a migration holds the key, so the answer comes from the static
      // createTempAbStrategyDefault.
      InstanceCache.obtain(TempAbStrategyDefault.class, mInstanceCreator);
      result = TempAbStrategyDefault.createTempAbStrategyDefault();
    }
    MethodTracer.exit(30892L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","isWideVideoResizeByWidth",false);
    return result;
  }

  /**
   * Uses the same three-step lookup as isWideVideoResizeByWidth under the key teen_tab, with the
   * same migration list and default source.
   */
  @Override
  public boolean hasTeenTab() {
    MethodTracer.enter(31069L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","hasTeenTab",false);
    mExposedManager.markExposed("teen_tab");
    if (ExposedManager.needReportAccess("teen_tab")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(), "get settings key = teen_tab time = " + ExposedManager.getAccessTime() + " thread name = " + Thread.currentThread().getName());
            }
    }
    boolean result;
    if (this.mStorage != null && this.mStorage.contains("teen_tab")) {
      result = this.mStorage.getBoolean("teen_tab");
    } else {
      for ( Migration migration : mMigrations) {
        if (migration.contains("teen_tab")&&this.mStorage != null) {
          boolean value = SettingsValueReader.getBooleanFromMigration(migration, "teen_tab");
          this.mStorage.putBoolean("teen_tab",value);
          this.mStorage.apply();
          MethodTracer.exit(31069L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","hasTeenTab",false);
          return value;
        }
      }
      InstanceCache.obtain(TempAbStrategyDefault.class, mInstanceCreator);
      result = TempAbStrategyDefault.createTempAbStrategyDefault();
    }
    MethodTracer.exit(31069L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","hasTeenTab",false);
    return result;
  }

  /**
   * Called either with an event or with null to restore from the local cache; only keys present in
   * the JSON are written, e.g. JSON {"teen_tab": true} stores true for teen_tab and leaves
   * wide_video_resize_by_width as it was.
   */
  @Override
  public void updateSettings(SettingsUpdateEvent updateEvent) {
    MethodTracer.enter(31244L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","updateSettings",false);
    final Context context = SettingsContextHolder.getContext();
    final SettingsMetaStore spHelper = SettingsMetaStore.getInstance(context);
    final String spName = "ab_aweme_settings_com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings";
    if (updateEvent == null) {
      final int oldVersion = spHelper.getSettingsVersion(spName);
      final int newVersion = VERSION;
      // The version matches: load the cache under the empty key when needLoadLocal says so;
      // otherwise, with useOneSpForAppSettings set, load it once and call markOneSpMigrated so
      // later calls skip this.
      if (newVersion == oldVersion) {
        boolean containsSp = spHelper.needLoadLocal(spName,"");
        if (containsSp) {
          updateEvent = LocalSettingsCache.getInstance(context).load("");
        } else {
          try {
            if (updateEvent == null && ExposedManager.useOneSpForAppSettings && !spHelper.isOneSpMigrated(spName)) {
              updateEvent = LocalSettingsCache.getInstance(context).load("");
              spHelper.markOneSpMigrated(spName);
            }
          } catch (Throwable t) {
            MethodTracer.onCatch(31244L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","updateSettings",false);
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                        }
          }
        }
      } else {
        // The version changed, so the cache is always reloaded; with useOneSpForAppSettings set,
        // the new version is saved only if something loaded, so a null load keeps the mismatch and
        // the next null-event call reloads again.
        updateEvent = LocalSettingsCache.getInstance(context).load("");
        try {
          if (ExposedManager.useOneSpForAppSettings ) {
                        if (updateEvent != null) {
              spHelper.setSettingsVersion(spName,newVersion);
                        }
          } else {
            spHelper.setSettingsVersion(spName,newVersion);
          }
        } catch (Throwable t) {
          MethodTracer.onCatch(31244L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","updateSettings",false);
                    if (updateEvent != null) {
            spHelper.setSettingsVersion(spName,newVersion);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
        }
      }
    }
    // Nothing is stored without both an event and storage; otherwise one apply covers both keys,
    // and the event's token is saved for spName even when its JSON is null.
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
    MethodTracer.exit(31244L,"com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings$$Impl","updateSettings",false);
  }
}
