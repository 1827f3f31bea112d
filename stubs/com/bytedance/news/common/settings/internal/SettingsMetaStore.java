// Stand-in for the vendor settings SDK: per settings class, its loaded code version, applied token, loaded-once flag.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** Under each name the callers use; SettingsVersionStore, SettingsSpHelper and OneSpHelper are its other names. */
public class SettingsMetaStore {
    private final Context context;
    private final SharedPreferences prefs;

    SettingsMetaStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings_meta", Context.MODE_PRIVATE);
    }

    public static SettingsMetaStore getInstance(Context context) {
        return new SettingsMetaStore(context);
    }

    public int getInt(String key) {
        return prefs.getInt("version_" + key, 0);
    }

    public void putInt(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    public void put(String key, String token) {
        prefs.edit().putString("token_" + key, token).apply();
    }

    /** Whether the device copy of settingsId holds settings this class has not applied. */
    public boolean hasValue(String key, String settingsId) {
        String kept = LocalSettingsCache.getInstance(context).token(settingsId);
        return kept != null && !kept.equals(prefs.getString("token_" + key, null));
    }

    public boolean isMigrated(String key) {
        return prefs.getBoolean("loaded_" + key, false);
    }

    public void markMigrated(String key) {
        prefs.edit().putBoolean("loaded_" + key, true).apply();
    }

    public int getSettingsVersion(String key) {
        return getInt(key);
    }

    public int getVersion(String key) {
        return getInt(key);
    }

    public void setSettingsVersion(String key, int version) {
        putInt(key, version);
    }

    public void setVersion(String key, int version) {
        putInt(key, version);
    }

    public void put(String key, int version) {
        putInt(key, version);
    }

    public void setToken(String key, String token) {
        put(key, token);
    }

    public void saveToken(String key, String token) {
        put(key, token);
    }

    public boolean needLoadLocal(String key, String settingsId) {
        return hasValue(key, settingsId);
    }

    public boolean shouldReload(String key, String settingsId) {
        return hasValue(key, settingsId);
    }

    public boolean needsReload(String key, String settingsId) {
        return hasValue(key, settingsId);
    }

    public boolean isOneSpMigrated(String key) {
        return isMigrated(key);
    }

    public boolean isLoaded(String key) {
        return isMigrated(key);
    }

    public void markOneSpMigrated(String key) {
        markMigrated(key);
    }

    public void setOneSpMigrated(String key) {
        markMigrated(key);
    }

    public void setLoaded(String key) {
        markMigrated(key);
    }
}
