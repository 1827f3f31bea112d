// Stand-in for the vendor settings SDK: the other name of Migration.
package com.bytedance.news.common.settings.api;

public interface SettingsMigration extends Migration {
}
