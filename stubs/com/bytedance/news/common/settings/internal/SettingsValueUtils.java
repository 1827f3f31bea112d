// Stand-in for the vendor settings SDK: a boolean setting read from JSON (true/false, 1/0, "true", "1") or a migration.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.Migration;

import org.json.JSONObject;

/** SettingsValueReader, JsonHelper and JsonSettingsReader are its other names. */
public class SettingsValueUtils {
    SettingsValueUtils() {
    }

    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(value);
    }

    public static boolean readBoolean(Migration migration, String key) {
        return migration.getBoolean(key);
    }

    public static boolean getBooleanFromJson(JSONObject json, String key) {
        return optBoolean(json, key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return optBoolean(json, key);
    }

    public static boolean getBooleanFromMigration(Migration migration, String key) {
        return readBoolean(migration, key);
    }
}
