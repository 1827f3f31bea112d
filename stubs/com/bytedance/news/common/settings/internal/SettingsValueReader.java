// Stand-in for the vendor settings SDK: the other name of SettingsValueUtils.
package com.bytedance.news.common.settings.internal;

public class SettingsValueReader extends SettingsValueUtils {
    private SettingsValueReader() {
    }
}
