/*
 * Builds a router URL from a base string plus string and int query parameters, leaving the URL
 * text to UrlBuilder. Each added key is also recorded by the ParamTracker of the RouterManager
 * singleton. So adding a parameter requires RouterManager to be set up and may run its init tasks.
 */
package com.ss.android.ugc.aweme.router;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.rhea.d.d_2;

/**
 * Service for generate url
 */

public final class RouterUrlBuilder {
    private UrlBuilder urlBuilder;

    /**
     * The only way to create a builder, because the constructor is private.
     */
    public static RouterUrlBuilder newBuilder(String baseUrl) {
        d_2.a(30717L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "newBuilder", false);
        RouterUrlBuilder builder = new RouterUrlBuilder(baseUrl);
        d_2.b(30717L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "newBuilder", false);
        return builder;
    }

    private RouterUrlBuilder(String baseUrl) {
        d_2.a(30747L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "<init>", false);
        urlBuilder = new UrlBuilder(baseUrl);
        d_2.b(30747L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "<init>", false);
    }

    public final RouterUrlBuilder addStringParam(String key, String value) {
        d_2.a(30778L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "addParmas", false);
        // The parameter is added before tracking, so if getInstance throws below, the underlying
        // builder already holds the value.
        urlBuilder.addParam(key, value);
        // track
        RouterManager.getInstance().paramTracker.trackStringParam(key);
        d_2.b(30778L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "addParmas", false);
        return this;
    }

    /**
     * Same flow as addStringParam, but the key is recorded through trackIntParam.
     */
    public final RouterUrlBuilder addIntParam(String key, int value) {
        d_2.a(30816L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "addParmas", false);
        urlBuilder.addParam(key, value);
        // track
        RouterManager.getInstance().paramTracker.trackIntParam(key);
        d_2.b(30816L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "addParmas", false);
        return this;
    }

    /**
     * Does not touch the tracker; only the add methods need RouterManager to be initialized.
     */
    public final String build() {
        d_2.a(30902L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "build", false);
        String url = urlBuilder.build();
        d_2.b(30902L, "com.ss.android.ugc.aweme.router.RouterUrlBuilder", "build", false);
        return url;
    }
}
