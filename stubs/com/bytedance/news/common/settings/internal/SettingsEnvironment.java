// Stand-in for the vendor settings SDK: the other name of SettingsContext.
package com.bytedance.news.common.settings.internal;

public class SettingsEnvironment extends SettingsContext {
    private SettingsEnvironment() {
    }
}
