// Stand-in for the vendor settings SDK: the settings manager of one settings id (fetch, device copy, $$Impl instances).
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsResult;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsIdAnnotation;
import com.bytedance.news.common.settings.api.cache.CtxInfoManager;
import com.bytedance.news.common.settings.internal.LocalSettingsCache;
import com.bytedance.news.common.settings.internal.SettingsContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches on a background thread through the config's SettingsRequestService, keeps the settings on the device, builds
 * each settings interface's generated $$Impl over its own SharedPreferences file, hands it every update, then tells
 * the listeners.
 */
public final class SettingsInstances {
    private static final Map<String, SettingsInstances> INSTANCES = new ConcurrentHashMap<>();
    private static final ExecutorService FETCH = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "settings-fetch");
        thread.setDaemon(true);
        return thread;
    });

    public volatile LazyConfigProvider lazyConfig;

    private final String settingsId;
    final List<SettingsUpdateListener> listeners;
    final Map<SettingsUpdateListener, Boolean> onMainThread = new ConcurrentHashMap<>();
    private final Map<Class<?>, ISettings> settings = new ConcurrentHashMap<>();
    private SettingsConfig config;

    SettingsInstances(String settingsId, List<SettingsUpdateListener> listeners) {
        this.settingsId = settingsId;
        this.listeners = listeners;
    }

    public static SettingsInstances get(String settingsId) {
        return INSTANCES.computeIfAbsent(settingsId, id -> new SettingsInstances(id, new CopyOnWriteArrayList<>()));
    }

    /** The lazy config of this id, else the app's SettingsConfigProvider; null while neither exists. */
    private synchronized SettingsConfig config() {
        if (config == null) {
            if (lazyConfig != null) {
                config = lazyConfig.create();
            } else {
                SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
                config = provider == null ? null : provider.getConfig();
            }
            if (config != null) {
                SettingsContext.setContext(config.context);
            }
        }
        return config;
    }

    /** The settings class's $$Impl, made once; without a config it has no storage and reads its defaults. */
    public synchronized <T> T obtain(Class<T> cls) {
        ISettings instance = settings.get(cls);
        if (instance == null) {
            SettingsConfig config = config();
            Context context = config == null ? null : config.context;
            SettingsStorage storage = context == null ? null : new PrefsStorage(context, storageName(cls));
            try {
                instance = (ISettings) Class.forName(cls.getName() + "$$Impl", true, cls.getClassLoader())
                        .getConstructors()[0].newInstance(storage);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings implementation for " + cls.getName(), e);
            }
            if (storage != null) {
                instance.updateSettings((SettingsUpdateEvent) null);
            }
            settings.put(cls, instance);
        }
        return cls.cast(instance);
    }

    private static String storageName(Class<?> cls) {
        SettingsIdAnnotation id = cls.getAnnotation(SettingsIdAnnotation.class);
        if (id == null) {
            return cls.getName();
        }
        return !id.storageKey().isEmpty() ? id.storageKey() : !id.value().isEmpty() ? id.value() : id.settingsId();
    }

    /** Fetches in the background; a failed fetch changes nothing (the request service reports it). */
    public void updateSettings(boolean force) {
        FETCH.execute(this::fetch);
    }

    private void fetch() {
        SettingsConfig config = config();
        if (config == null || config.requestService == null) {
            return;
        }
        SettingsResult result = config.requestService.request();
        if (result == null || !result.success || result.settings == null) {
            return;
        }
        SettingsUpdateEvent event = result.settings;
        LocalSettingsCache.getInstance(config.context).save(settingsId, event);
        if (result.ctxInfos != null) {
            CtxInfoManager.getInstance(config.context).prefs.edit().putString("key_ctx_info", result.ctxInfos).apply();
        }
        for (ISettings instance : settings.values()) {
            instance.updateSettings(event);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (SettingsUpdateListener listener : listeners) {
            if (Boolean.TRUE.equals(onMainThread.get(listener))) {
                main.post(() -> listener.onSettingsUpdate(event));
            } else {
                listener.onSettingsUpdate(event);
            }
        }
    }

    /** One settings class's values in its own SharedPreferences file. */
    static final class PrefsStorage implements SettingsStorage {
        private final SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        PrefsStorage(Context context, String name) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        private synchronized SharedPreferences.Editor editor() {
            if (editor == null) {
                editor = prefs.edit();
            }
            return editor;
        }

        @Override
        public boolean contains(String key) {
            return prefs.contains(key);
        }

        @Override
        public int getInt(String key) {
            return prefs.getInt(key, 0);
        }

        @Override
        public boolean getBoolean(String key) {
            return prefs.getBoolean(key, false);
        }

        @Override
        public String getString(String key) {
            return prefs.getString(key, null);
        }

        @Override
        public void putInt(String key, int value) {
            editor().putInt(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            editor().putBoolean(key, value);
        }

        @Override
        public void putString(String key, String value) {
            editor().putString(key, value);
        }

        @Override
        public void put(String key, int value) {
            putInt(key, value);
        }

        @Override
        public void put(String key, boolean value) {
            putBoolean(key, value);
        }

        @Override
        public void put(String key, String value) {
            putString(key, value);
        }

        @Override
        public synchronized void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }

        @Override
        public synchronized void commit() {
            if (editor != null) {
                editor.commit();
                editor = null;
            }
        }
    }
}
