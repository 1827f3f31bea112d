// Stand-in for the vendor settings SDK: the other name of InstanceCache.
package com.bytedance.news.common.settings.internal;

public class SettingsInstanceRegistry extends InstanceCache {
    private SettingsInstanceRegistry() {
    }
}
