// Stand-in for the vendor settings SDK: the other name of Storage.
package com.bytedance.news.common.settings.api;

public interface SettingsStorage extends Storage {
}
