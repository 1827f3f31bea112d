// Stand-in for the vendor settings SDK: the version a lazily configured settings id is fetched for.
package com.bytedance.news.common.settings;

public final class SettingsLazyConfig {
    public final String version;

    public SettingsLazyConfig(Params params) {
        version = params.version;
    }

    public static final class Params {
        public String version;
    }

    public static final class Builder {
        public String version;
    }
}
