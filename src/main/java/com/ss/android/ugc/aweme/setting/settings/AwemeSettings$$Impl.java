/*
 * Serves a fixed set of app settings through read-through getters and refreshes them from fetched
 * data. Each getter marks its key as exposed and may log a read trace. It then returns the value
 * held in SettingsStorage, or else copies the value from the first migration source holding the
 * key into storage and returns it, or else returns a built-in default. updateSettings is the write
 * path: it may load SettingsData from the local cache, writes each recognised key of appSettings
 * into storage, applies once and saves the token. Parsed global tips are memoised in
 * mCachedSettings, and updateSettings clears that entry when new tips arrive.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsCache;
import com.bytedance.news.common.settings.internal.SettingsContext;
import com.bytedance.news.common.settings.internal.SettingsValueUtils;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.defaults.DefaultGlobalTipsFactory;
import com.ss.android.ugc.aweme.setting.defaults.ExoPreloadSizeDefault;
import com.ss.android.ugc.aweme.setting.defaults.GlobalTipsConverter;
import com.ss.android.ugc.aweme.setting.defaults.HardwareDecodeSwitchDefault;
import com.ss.android.ugc.aweme.setting.defaults.OldAwemeSpMigration;
import com.ss.android.ugc.aweme.setting.defaults.PlayerSwitchDefault;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Every getter has the same shape and differs only in key, value type and default. A new setting
 * therefore needs its getter and its json.has branch in updateSettings. If its default is
 * computed, it also needs a branch in mInstanceCreator.
 */
public class AwemeSettings$$Impl implements AwemeSettings {
	/**
	 * Compared in updateSettings with the number stored for this settings' key in
	 * SettingsVersionStore. When they differ, a call without data reloads from LocalSettingsCache
	 * and records this value, so later calls skip that reload.
	 */
	private static final int VERSION = -1252162935;

	private final ConcurrentHashMap<String, Object> mStickySettings;

	private final ConcurrentHashMap<String, Object> mTransientSettings;

	/**
	 * Memo of parsed objects keyed by setting key, shared across threads. Only global_tips is
	 * stored here, and updateSettings removes that entry whenever fresh JSON for it arrives.
	 */
	private final ConcurrentHashMap<String, Object> mCachedSettings;

	/**
	 * Legacy sources searched in list order after storage misses; the first one containing a key
	 * supplies its value. Only the OldAwemeSpMigration instance is added, in the constructor.
	 */
	private final ArrayList<SettingsMigration> mMigrations;

	/**
	 * May be null. Every getter checks it, and with no storage the migration branch is skipped
	 * too, so each getter returns its default. updateSettings then writes nothing and saves no
	 * token.
	 */
	private SettingsStorage mStorage;

	/**
	 * Passed to InstanceCache.get so the helper classes can be built on demand; create lists the
	 * classes it knows.
	 */
	private final InstanceCreator mInstanceCreator;

	private static final Gson GSON = new Gson();

	/**
	 * Records each key a getter reads. markExposed is called on every read without a null check.
	 */
	private ExposedManager mExposedManager;

	/**
	 * Obtained from ServiceManager and possibly null. Every report through it is guarded, so a
	 * missing service only drops diagnostics.
	 */
	private IEnsure iEnsure;

	/**
	 * The creator is set up before the migration is registered, because that registration passes
	 * it to InstanceCache.get.
	 */
	public AwemeSettings$$Impl(SettingsStorage storage) {
		MethodTracer.onMethodEnter(30637L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "<init>", false);
		mStickySettings = new ConcurrentHashMap<>();
		mTransientSettings = new ConcurrentHashMap<>();
		mCachedSettings = new ConcurrentHashMap<>();
		mMigrations = new ArrayList<>();
		// Matches by exact class identity, so a subclass of a listed helper is not built; any
		// class not listed yields null.
		mInstanceCreator = new InstanceCreator() {
			@Override
			public final <T> T create(Class<T> cls) {
				MethodTracer.onMethodEnter(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
				if (cls == DefaultGlobalTipsFactory.class) {
					DefaultGlobalTipsFactory instance = new DefaultGlobalTipsFactory();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				if (cls == GlobalTipsConverter.class) {
					GlobalTipsConverter instance = new GlobalTipsConverter();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				if (cls == PlayerSwitchDefault.class) {
					PlayerSwitchDefault instance = new PlayerSwitchDefault();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				if (cls == HardwareDecodeSwitchDefault.class) {
					HardwareDecodeSwitchDefault instance = new HardwareDecodeSwitchDefault();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				if (cls == ExoPreloadSizeDefault.class) {
					ExoPreloadSizeDefault instance = new ExoPreloadSizeDefault();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				// OldAwemeSpMigration is built through here as well, for the constructor's
				// migration list.
				if (cls == OldAwemeSpMigration.class) {
					OldAwemeSpMigration instance = new OldAwemeSpMigration();
					MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
					return (T) instance;
				}
				MethodTracer.onMethodExit(30721L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl$1", "create", false);
				return null;
			}
		};
		this.mStorage = storage;
		// Takes the shared manager for the context held by SettingsContext.
		this.mExposedManager = ExposedManager.getInstance(SettingsContext.getContext());
		this.iEnsure = ServiceManager.getService(IEnsure.class);
		// Registers the only migration source; getters fall back to it for keys their storage
		// lacks.
		mMigrations.add(InstanceCache.get(OldAwemeSpMigration.class, mInstanceCreator));
		MethodTracer.onMethodExit(30637L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "<init>", false);
	}

	/**
	 * Reads fresh_animation as a boolean, defaulting to false. Every plain getter below uses the
	 * same lookup order: storage first, then migrations, then the default.
	 */
	@Override
	public boolean isFreshAnimation() {
		MethodTracer.onMethodEnter(30771L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isFreshAnimation", false);
		// Marked before any lookup, so a read that ends on the default still counts as exposed.
		this.mExposedManager.markExposed("fresh_animation");
		// When a read trace is wanted, a fresh Throwable captures the calling stack, and the
		// message adds ExposedManager's time and the current thread name.
		if (ExposedManager.shouldReportRead("fresh_animation")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = fresh_animation time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		// Storage wins outright: once a key is stored, migration sources are no longer consulted
		// for it.
		if (storage != null && storage.contains("fresh_animation")) {
			boolean value = this.mStorage.getBoolean("fresh_animation");
			MethodTracer.onMethodExit(30771L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isFreshAnimation", false);
			return value;
		}
		// Copy-on-read migration: the value from the first source holding the key is written and
		// applied to storage. The next call then returns through the storage branch instead of
		// this loop.
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			// Storage is required as well. Without it, a value held by a migration is ignored and
			// the default below is returned.
			if (migration.contains("fresh_animation") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "fresh_animation");
				this.mStorage.putBoolean("fresh_animation", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(30771L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isFreshAnimation", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(30771L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isFreshAnimation", false);
		// The default is returned but not written, so a missing key keeps taking this path until
		// updateSettings or a migration supplies it.
		return false;
	}

	/**
	 * Returns the global tips object parsed from the JSON string stored under global_tips,
	 * memoised in mCachedSettings. Parsing goes through GlobalTipsConverter, and any failure falls
	 * back to the default from DefaultGlobalTipsFactory.
	 */
	@Override
	public com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips getGlobalTips() {
		MethodTracer.onMethodEnter(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
		this.mExposedManager.markExposed("global_tips");
		if (ExposedManager.shouldReportRead("global_tips")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = global_tips time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		// A memo hit returns without touching storage; the entry lasts until updateSettings
		// removes it.
		if (this.mCachedSettings.containsKey("global_tips")) {
			com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips cachedTips = (com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips) this.mCachedSettings.get("global_tips");
			// A null memo entry is replaced by a fresh default, which is reported and not written
			// back.
			if (cachedTips == null) {
				InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
				com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips defaultTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
				if (this.iEnsure != null) {
					this.iEnsure.ensureNotReachHere("value == null global_tips");
				}
				cachedTips = defaultTips;
			}
			MethodTracer.onMethodExit(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
			return cachedTips;
		}
		SettingsStorage storage = this.mStorage;
		com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips globalTips = null;
		// Without the key in storage the migrations are tried; with it, the stored string is
		// parsed in the else branch.
		if (storage == null || !storage.contains("global_tips")) {
			Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
			while (iterator.hasNext()) {
				SettingsMigration migration = iterator.next();
				if (migration.contains("global_tips") && this.mStorage != null) {
					// The raw string is stored and applied before parsing. It therefore stays in
					// storage even when parsing fails, and a later instance whose memo is empty
					// parses it again.
					String json = migration.getString("global_tips");
					this.mStorage.putString("global_tips", json);
					this.mStorage.apply();
					InstanceCache.get(GlobalTipsConverter.class, this.mInstanceCreator);
					try {
						globalTips = GlobalTipsConverter.toGlobalTips(json);
					} catch (Exception e) {
						// On a parse error the default replaces the result and the error is
						// reported with the offending string. That default is then memoised below
						// like a parsed value.
						MethodTracer.onException(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
						InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
						com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips defaultTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
						if (this.iEnsure != null) {
							this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
						}
						e.printStackTrace();
						globalTips = defaultTips;
					}
					// A non-null result, including the failure default, is memoised. A null result
					// from the converter gives an unmemoised default, so the next call parses the
					// string again.
					if (globalTips != null) {
						this.mCachedSettings.put("global_tips", globalTips);
					} else {
						InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
						com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips defaultTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
						if (this.iEnsure != null) {
							this.iEnsure.ensureNotReachHere("value == null str = " + json);
						}
						globalTips = defaultTips;
					}
					MethodTracer.onMethodExit(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
					return globalTips;
				}
			}
			// No source holds the key. The default falls through to the memo step below and is
			// cached, so later calls return it directly.
			InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
			globalTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
		} else {
			String json = this.mStorage.getString("global_tips");
			InstanceCache.get(GlobalTipsConverter.class, this.mInstanceCreator);
			try {
				globalTips = GlobalTipsConverter.toGlobalTips(json);
			} catch (Exception e) {
				// Same failure handling as the migration branch: the default replaces the result,
				// the error is reported with the string, and the stack trace is printed.
				MethodTracer.onException(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
				InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
				globalTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
				if (this.iEnsure != null) {
					this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
				}
				e.printStackTrace();
			}
		}
		// Example: a stored string that the converter turns into null gives a default and a report
		// on every call. A string that throws gives one report, and later calls return the
		// memoised default.
		if (globalTips != null) {
			this.mCachedSettings.put("global_tips", globalTips);
		} else {
			InstanceCache.get(DefaultGlobalTipsFactory.class, this.mInstanceCreator);
			globalTips = DefaultGlobalTipsFactory.createDefaultGlobalTips();
			if (this.iEnsure != null) {
				this.iEnsure.ensureNotReachHere("value == null key = global_tips");
			}
		}
		MethodTracer.onMethodExit(31109L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getGlobalTips", false);
		return globalTips;
	}

	/**
	 * Reads device_monitor. Unlike most boolean getters here, it defaults to true when no source
	 * has the key.
	 */
	@Override
	public boolean isDeviceMonitor() {
		MethodTracer.onMethodEnter(31185L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isDeviceMonitor", false);
		this.mExposedManager.markExposed("device_monitor");
		if (ExposedManager.shouldReportRead("device_monitor")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = device_monitor time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("device_monitor")) {
			boolean value = this.mStorage.getBoolean("device_monitor");
			MethodTracer.onMethodExit(31185L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isDeviceMonitor", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("device_monitor") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "device_monitor");
				this.mStorage.putBoolean("device_monitor", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31185L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isDeviceMonitor", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(31185L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isDeviceMonitor", false);
		return true;
	}

	/**
	 * Reads need_pre_load, also defaulting to true when storage and migrations both lack it.
	 */
	@Override
	public boolean getNeedPreLoad() {
		MethodTracer.onMethodEnter(31270L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getNeedPreLoad", false);
		this.mExposedManager.markExposed("need_pre_load");
		if (ExposedManager.shouldReportRead("need_pre_load")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = need_pre_load time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("need_pre_load")) {
			boolean value = this.mStorage.getBoolean("need_pre_load");
			MethodTracer.onMethodExit(31270L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getNeedPreLoad", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("need_pre_load") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "need_pre_load");
				this.mStorage.putBoolean("need_pre_load", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31270L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getNeedPreLoad", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(31270L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getNeedPreLoad", false);
		return true;
	}

	/**
	 * Reads ad_display_time as an int, defaulting to 3. The migration value comes from
	 * migration.getInt directly rather than through SettingsValueUtils.
	 */
	@Override
	public int getAdDisplayTime() {
		MethodTracer.onMethodEnter(31393L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getAdDisplayTime", false);
		this.mExposedManager.markExposed("ad_display_time");
		if (ExposedManager.shouldReportRead("ad_display_time")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = ad_display_time time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("ad_display_time")) {
			int value = this.mStorage.getInt("ad_display_time");
			MethodTracer.onMethodExit(31393L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getAdDisplayTime", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("ad_display_time") && this.mStorage != null) {
				int value = migration.getInt("ad_display_time");
				this.mStorage.putInt("ad_display_time", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31393L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getAdDisplayTime", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(31393L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getAdDisplayTime", false);
		return 3;
	}

	/**
	 * Reads app_exceed, defaulting to false.
	 */
	@Override
	public boolean isAppExceed() {
		MethodTracer.onMethodEnter(31524L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isAppExceed", false);
		this.mExposedManager.markExposed("app_exceed");
		if (ExposedManager.shouldReportRead("app_exceed")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = app_exceed time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("app_exceed")) {
			boolean value = this.mStorage.getBoolean("app_exceed");
			MethodTracer.onMethodExit(31524L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isAppExceed", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("app_exceed") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "app_exceed");
				this.mStorage.putBoolean("app_exceed", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31524L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isAppExceed", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(31524L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isAppExceed", false);
		return false;
	}

	/**
	 * Reads ttplayer_enabled. Its default is computed by PlayerSwitchDefault rather than being a
	 * constant.
	 */
	@Override
	public boolean isTTPlayerEnabled() {
		MethodTracer.onMethodEnter(31658L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isTTPlayerEnabled", false);
		this.mExposedManager.markExposed("ttplayer_enabled");
		if (ExposedManager.shouldReportRead("ttplayer_enabled")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = ttplayer_enabled time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("ttplayer_enabled")) {
			boolean value = this.mStorage.getBoolean("ttplayer_enabled");
			MethodTracer.onMethodExit(31658L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isTTPlayerEnabled", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("ttplayer_enabled") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "ttplayer_enabled");
				this.mStorage.putBoolean("ttplayer_enabled", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31658L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isTTPlayerEnabled", false);
				return value;
			}
		}
		// The computed default is neither stored nor memoised, so it is recomputed on every call
		// that reaches here.
		InstanceCache.get(PlayerSwitchDefault.class, this.mInstanceCreator);
		boolean createPlayerSwitchDefault = PlayerSwitchDefault.createPlayerSwitchDefault();
		MethodTracer.onMethodExit(31658L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isTTPlayerEnabled", false);
		return createPlayerSwitchDefault;
	}

	/**
	 * Reads hardware_decode_enabled. The default comes from HardwareDecodeSwitchDefault and, like
	 * the player switch, is recomputed on each miss.
	 */
	@Override
	public boolean isHardwareDecodeEnabeld() {
		MethodTracer.onMethodEnter(31784L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isHardwareDecodeEnabeld", false);
		this.mExposedManager.markExposed("hardware_decode_enabled");
		if (ExposedManager.shouldReportRead("hardware_decode_enabled")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = hardware_decode_enabled time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("hardware_decode_enabled")) {
			boolean value = this.mStorage.getBoolean("hardware_decode_enabled");
			MethodTracer.onMethodExit(31784L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isHardwareDecodeEnabeld", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("hardware_decode_enabled") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "hardware_decode_enabled");
				this.mStorage.putBoolean("hardware_decode_enabled", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31784L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isHardwareDecodeEnabeld", false);
				return value;
			}
		}
		InstanceCache.get(HardwareDecodeSwitchDefault.class, this.mInstanceCreator);
		boolean createHardwareDecodeSwitch = HardwareDecodeSwitchDefault.createHardwareDecodeSwitch();
		MethodTracer.onMethodExit(31784L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isHardwareDecodeEnabeld", false);
		return createHardwareDecodeSwitch;
	}

	/**
	 * Reads h265_decode_enabled, defaulting to false.
	 */
	@Override
	public boolean isH265DecodeEnabled() {
		MethodTracer.onMethodEnter(31899L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isH265DecodeEnabled", false);
		this.mExposedManager.markExposed("h265_decode_enabled");
		if (ExposedManager.shouldReportRead("h265_decode_enabled")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = h265_decode_enabled time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("h265_decode_enabled")) {
			boolean value = this.mStorage.getBoolean("h265_decode_enabled");
			MethodTracer.onMethodExit(31899L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isH265DecodeEnabled", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("h265_decode_enabled") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "h265_decode_enabled");
				this.mStorage.putBoolean("h265_decode_enabled", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(31899L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isH265DecodeEnabled", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(31899L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isH265DecodeEnabled", false);
		return false;
	}

	/**
	 * Reads the key change_network_client, whose name differs from the method's; the default is
	 * false.
	 */
	@Override
	public boolean isNetworkClientSwitch() {
		MethodTracer.onMethodEnter(32017L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isNetworkClientSwitch", false);
		this.mExposedManager.markExposed("change_network_client");
		if (ExposedManager.shouldReportRead("change_network_client")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = change_network_client time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("change_network_client")) {
			boolean value = this.mStorage.getBoolean("change_network_client");
			MethodTracer.onMethodExit(32017L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isNetworkClientSwitch", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("change_network_client") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "change_network_client");
				this.mStorage.putBoolean("change_network_client", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32017L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isNetworkClientSwitch", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(32017L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isNetworkClientSwitch", false);
		return false;
	}

	/**
	 * Reads exo_preload as an int, taking migration values from getInt. A miss returns the size
	 * computed by ExoPreloadSizeDefault without storing it.
	 */
	@Override
	public int getExoPreloadSize() {
		MethodTracer.onMethodEnter(32141L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getExoPreloadSize", false);
		this.mExposedManager.markExposed("exo_preload");
		if (ExposedManager.shouldReportRead("exo_preload")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = exo_preload time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("exo_preload")) {
			int value = this.mStorage.getInt("exo_preload");
			MethodTracer.onMethodExit(32141L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getExoPreloadSize", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("exo_preload") && this.mStorage != null) {
				int value = migration.getInt("exo_preload");
				this.mStorage.putInt("exo_preload", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32141L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getExoPreloadSize", false);
				return value;
			}
		}
		InstanceCache.get(ExoPreloadSizeDefault.class, this.mInstanceCreator);
		int createExoPreloadSize = ExoPreloadSizeDefault.createExoPreloadSize();
		MethodTracer.onMethodExit(32141L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getExoPreloadSize", false);
		return createExoPreloadSize;
	}

	/**
	 * Returns the raw string under warning_tip_force_close, or the empty string when no source has
	 * it. Any splitting into a list is left to the caller.
	 */
	@Override
	public String forceWarningTipCloseCidList() {
		MethodTracer.onMethodEnter(32262L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "forceWarningTipCloseCidList", false);
		this.mExposedManager.markExposed("warning_tip_force_close");
		if (ExposedManager.shouldReportRead("warning_tip_force_close")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = warning_tip_force_close time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("warning_tip_force_close")) {
			String value = this.mStorage.getString("warning_tip_force_close");
			MethodTracer.onMethodExit(32262L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "forceWarningTipCloseCidList", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("warning_tip_force_close") && this.mStorage != null) {
				String value = migration.getString("warning_tip_force_close");
				this.mStorage.putString("warning_tip_force_close", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32262L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "forceWarningTipCloseCidList", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(32262L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "forceWarningTipCloseCidList", false);
		return "";
	}

	/**
	 * Reads apm_monitor_enable, defaulting to false.
	 */
	@Override
	public boolean isApmMonitorEnable() {
		MethodTracer.onMethodEnter(32351L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isApmMonitorEnable", false);
		this.mExposedManager.markExposed("apm_monitor_enable");
		if (ExposedManager.shouldReportRead("apm_monitor_enable")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = apm_monitor_enable time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("apm_monitor_enable")) {
			boolean value = this.mStorage.getBoolean("apm_monitor_enable");
			MethodTracer.onMethodExit(32351L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isApmMonitorEnable", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("apm_monitor_enable") && this.mStorage != null) {
				boolean value = SettingsValueUtils.readBoolean(migration, "apm_monitor_enable");
				this.mStorage.putBoolean("apm_monitor_enable", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32351L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isApmMonitorEnable", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(32351L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "isApmMonitorEnable", false);
		return false;
	}

	/**
	 * Returns the raw string under commercial_rifle_settings, a key named differently from the
	 * method, or the empty string on a miss.
	 */
	@Override
	public String getRifleSettings() {
		MethodTracer.onMethodEnter(32445L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getRifleSettings", false);
		this.mExposedManager.markExposed("commercial_rifle_settings");
		if (ExposedManager.shouldReportRead("commercial_rifle_settings")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = commercial_rifle_settings time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("commercial_rifle_settings")) {
			String value = this.mStorage.getString("commercial_rifle_settings");
			MethodTracer.onMethodExit(32445L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getRifleSettings", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("commercial_rifle_settings") && this.mStorage != null) {
				String value = migration.getString("commercial_rifle_settings");
				this.mStorage.putString("commercial_rifle_settings", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32445L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getRifleSettings", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(32445L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getRifleSettings", false);
		return "";
	}

	/**
	 * Returns the raw string under track_sdk_settings, or the empty string when neither storage
	 * nor a migration holds it.
	 */
	@Override
	public String getTrackSDKSettings() {
		MethodTracer.onMethodEnter(32530L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getTrackSDKSettings", false);
		this.mExposedManager.markExposed("track_sdk_settings");
		if (ExposedManager.shouldReportRead("track_sdk_settings")) {
			if (this.iEnsure != null) {
				this.iEnsure.reportLogException(new Throwable(), "get settings key = track_sdk_settings time = " + ExposedManager.getTime() + " thread name = " + Thread.currentThread().getName());
			}
		}
		SettingsStorage storage = this.mStorage;
		if (storage != null && storage.contains("track_sdk_settings")) {
			String value = this.mStorage.getString("track_sdk_settings");
			MethodTracer.onMethodExit(32530L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getTrackSDKSettings", false);
			return value;
		}
		Iterator<SettingsMigration> iterator = this.mMigrations.iterator();
		while (iterator.hasNext()) {
			SettingsMigration migration = iterator.next();
			if (migration.contains("track_sdk_settings") && this.mStorage != null) {
				String value = migration.getString("track_sdk_settings");
				this.mStorage.putString("track_sdk_settings", value);
				this.mStorage.apply();
				MethodTracer.onMethodExit(32530L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getTrackSDKSettings", false);
				return value;
			}
		}
		MethodTracer.onMethodExit(32530L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "getTrackSDKSettings", false);
		return "";
	}

	/**
	 * Writes settings into storage. A null argument means no fresh payload, so the method asks
	 * SettingsVersionStore whether to load one from LocalSettingsCache. A non-null argument skips
	 * that decision and is written directly.
	 */
	@Override
	public void updateSettings(SettingsData settingsData) {
		MethodTracer.onMethodEnter(32694L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "updateSettings", false);
		// The version, reload, migration-mark and token calls below all use one key: the storage
		// key joined to the interface name.
		SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsContext.getContext());
		if (settingsData == null) {
			// A VERSION mismatch reloads the local cache. With useOneSpForAppSettings set, VERSION
			// is recorded only if that read returned data, so an empty cache is retried next time.
			// Without the flag, VERSION is recorded regardless.
			if (VERSION != versionStore.getVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings")) {
				settingsData = LocalSettingsCache.getInstance(SettingsContext.getContext()).readSettings("");
				try {
					if (ExposedManager.useOneSpForAppSettings) {
						if (settingsData != null) {
							versionStore.setVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
						}
					} else {
						versionStore.setVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
					}
				} catch (Throwable e) {
					// If the branch above throws, VERSION is still recorded when data was read,
					// and the error is reported.
					MethodTracer.onException(32694L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "updateSettings", false);
					if (settingsData != null) {
						versionStore.setVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
					}
					if (this.iEnsure != null) {
						this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
					}
				}
			} else if (versionStore.shouldReload("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", "")) {
				// The versions match, but shouldReload, asked with an empty id, can still force a
				// reload from the local cache.
				settingsData = LocalSettingsCache.getInstance(SettingsContext.getContext()).readSettings("");
			} else {
				try {
					// Otherwise the local cache is read once, when useOneSpForAppSettings is on
					// and the key is not yet marked. The mark is set after the read, so a throw
					// during the read leaves it to be retried.
					if (settingsData == null && ExposedManager.useOneSpForAppSettings && !versionStore.isOneSpMigrated("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings")) {
						settingsData = LocalSettingsCache.getInstance(SettingsContext.getContext()).readSettings("");
						versionStore.setOneSpMigrated("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings");
					}
				} catch (Throwable e) {
					MethodTracer.onException(32694L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "updateSettings", false);
					if (this.iEnsure != null) {
						this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
					}
				}
			}
		}
		// Nothing is written when no data came in or storage is null, and in either case the token
		// is not saved.
		if (settingsData != null && this.mStorage != null) {
			JSONObject json = settingsData.appSettings;
			// A payload without appSettings writes no values, but storage is still applied and the
			// token saved.
			if (json != null) {
				// Each key is written only when present in the payload, so absent keys keep their
				// stored values and no key is ever removed. Booleans pass through
				// SettingsValueUtils.optBoolean.
				if (json.has("fresh_animation")) {
					this.mStorage.putBoolean("fresh_animation", SettingsValueUtils.optBoolean(json, "fresh_animation"));
				}
				// The raw JSON string is stored and the memo entry dropped, so the next
				// getGlobalTips call parses the new string.
				if (json.has("global_tips")) {
					this.mStorage.putString("global_tips", json.optString("global_tips"));
					this.mCachedSettings.remove("global_tips");
				}
				if (json.has("device_monitor")) {
					this.mStorage.putBoolean("device_monitor", SettingsValueUtils.optBoolean(json, "device_monitor"));
				}
				if (json.has("need_pre_load")) {
					this.mStorage.putBoolean("need_pre_load", SettingsValueUtils.optBoolean(json, "need_pre_load"));
				}
				if (json.has("ad_display_time")) {
					// optInt coerces numeric strings and gives 0 for anything else. Since has is
					// already true, a value such as "abc" stores 0, not the getter's default of 3.
					this.mStorage.putInt("ad_display_time", json.optInt("ad_display_time"));
				}
				if (json.has("app_exceed")) {
					this.mStorage.putBoolean("app_exceed", SettingsValueUtils.optBoolean(json, "app_exceed"));
				}
				if (json.has("ttplayer_enabled")) {
					this.mStorage.putBoolean("ttplayer_enabled", SettingsValueUtils.optBoolean(json, "ttplayer_enabled"));
				}
				if (json.has("hardware_decode_enabled")) {
					this.mStorage.putBoolean("hardware_decode_enabled", SettingsValueUtils.optBoolean(json, "hardware_decode_enabled"));
				}
				if (json.has("h265_decode_enabled")) {
					this.mStorage.putBoolean("h265_decode_enabled", SettingsValueUtils.optBoolean(json, "h265_decode_enabled"));
				}
				if (json.has("change_network_client")) {
					this.mStorage.putBoolean("change_network_client", SettingsValueUtils.optBoolean(json, "change_network_client"));
				}
				if (json.has("exo_preload")) {
					// The same optInt rule applies: a non-numeric exo_preload stores 0 rather than
					// letting the getter fall back to ExoPreloadSizeDefault.
					this.mStorage.putInt("exo_preload", json.optInt("exo_preload"));
				}
				if (json.has("warning_tip_force_close")) {
					// optString turns a non-string value into text, so a number 12 is stored as
					// "12".
					this.mStorage.putString("warning_tip_force_close", json.optString("warning_tip_force_close"));
				}
				if (json.has("apm_monitor_enable")) {
					this.mStorage.putBoolean("apm_monitor_enable", SettingsValueUtils.optBoolean(json, "apm_monitor_enable"));
				}
				if (json.has("commercial_rifle_settings")) {
					this.mStorage.putString("commercial_rifle_settings", json.optString("commercial_rifle_settings"));
				}
				if (json.has("track_sdk_settings")) {
					this.mStorage.putString("track_sdk_settings", json.optString("track_sdk_settings"));
				}
			}
			// One apply persists every put above together, whereas getters that migrate apply once
			// per key.
			this.mStorage.apply();
			// The token is saved only after the values are applied.
			versionStore.saveToken("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", settingsData.token);
		}
		MethodTracer.onMethodExit(32694L, "com.ss.android.ugc.aweme.setting.settings.AwemeSettings$$Impl", "updateSettings", false);
	}
}
