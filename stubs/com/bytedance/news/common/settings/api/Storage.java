// Stand-in for the vendor settings SDK: the stored values of one settings class; puts wait for apply or commit.
package com.bytedance.news.common.settings.api;

public interface Storage extends SettingsMigration {
    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void put(String key, int value);

    void put(String key, boolean value);

    void put(String key, String value);

    void apply();

    void commit();
}
