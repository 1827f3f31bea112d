package com.ss.android.ugc.aweme.app.api;

import com.json.builder.GsonBuilderFactory;
import com.ss.android.ugc.rhea.trace.Method;

/**
 * Shared gson, built once when the class loads. The three factories are registered in this fixed
 * order.
 */
public final class GsonHolder {
    public static final com.google.a.f gson;

    static {
        Method.in(7017L, "com.ss.android.ugc.aweme.app.api.GsonHolder", "getCommonGsonBuilder", false);
        com.google.a.g builder = GsonBuilderFactory.newBuilder().a(new ModelCheckerTypeAdapterFactory()).a(new CollectionTypeAdapterFactory()).a(new CommonTypeAdapterFactory());
        Method.out(7017L, "com.ss.android.ugc.aweme.app.api.GsonHolder", "getCommonGsonBuilder", false);
        gson = builder.a();
    }
}
