// Stand-in for the vendor settings SDK: the device copy of the last settings fetched per settings id, with its token.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsUpdateEvent;

import org.json.JSONException;
import org.json.JSONObject;

/** readSettings, load and fetch are the names callers use; LocalSettings and SettingsFetcher are its other names. */
public class LocalSettingsCache {
    private final SharedPreferences prefs;

    LocalSettingsCache(Context context) {
        prefs = context.getSharedPreferences("settings_local_cache", Context.MODE_PRIVATE);
    }

    public static LocalSettingsCache getInstance(Context context) {
        return new LocalSettingsCache(context);
    }

    /** Keeps the event's settings; an event without a token gets one, so each copy can tell it from the next. */
    public void save(String settingsId, SettingsUpdateEvent event) {
        if (event.token == null) {
            event.token = String.valueOf(System.currentTimeMillis());
        }
        String json = event.settingsJson == null ? "{}" : event.settingsJson.toString();
        prefs.edit().putString(settingsId + "_settings", json).putString(settingsId + "_token", event.token).apply();
    }

    public String token(String settingsId) {
        return prefs.getString(settingsId + "_token", null);
    }

    /** The kept settings as an event, or null when none are kept. */
    public SettingsUpdateEvent readSettings(String settingsId) {
        String json = prefs.getString(settingsId + "_settings", null);
        if (json == null) {
            return null;
        }
        try {
            SettingsUpdateEvent event = new SettingsUpdateEvent(new JSONObject(json), null);
            event.token = token(settingsId);
            return event;
        } catch (JSONException e) {
            return null;
        }
    }

    public SettingsUpdateEvent load(String settingsId) {
        return readSettings(settingsId);
    }

    public SettingsUpdateEvent fetch(String settingsId) {
        return readSettings(settingsId);
    }
}
