// Stand-in for the vendor settings SDK: a read-only source of older setting values.
package com.bytedance.news.common.settings.api;

public interface Migration {
    boolean contains(String key);

    int getInt(String key);

    boolean getBoolean(String key);

    String getString(String key);
}
