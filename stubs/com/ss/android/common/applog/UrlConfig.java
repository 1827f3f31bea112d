// Stand-in for the applog SDK's UrlConfig: the region whose log endpoints the agent would use (the stand-in sends nothing).
package com.ss.android.common.applog;

public final class UrlConfig {
    public static final UrlConfig CHINA = new UrlConfig("china");

    public final String region;

    private UrlConfig(String region) {
        this.region = region;
    }
}
