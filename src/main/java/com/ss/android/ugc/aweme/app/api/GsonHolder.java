/*
 * Creates one shared Gson when the class is first loaded, starting from GsonBuilderFactory's
 * builder and registering three extra type adapter factories.
 */
package com.ss.android.ugc.aweme.app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.json.builder.GsonBuilderFactory;
import com.ss.android.ugc.rhea.trace.Method;

public final class GsonHolder {
    public static final Gson gson;

    static {
        Method.in(7017L, "com.ss.android.ugc.aweme.app.api.GsonHolder", "getCommonGsonBuilder", false);
        // GsonBuilder consults later-registered factories first, so
        // BaseResponseObjectTypeAdapterFactory gets first say, then the collection one, then the
        // model checker.
        GsonBuilder builder = GsonBuilderFactory.newBuilder().registerTypeAdapterFactory(new ModelCheckerTypeAdapterFactory()).registerTypeAdapterFactory(new CollectionTypeAdapterFactory()).registerTypeAdapterFactory(new BaseResponseObjectTypeAdapterFactory());
        Method.out(7017L, "com.ss.android.ugc.aweme.app.api.GsonHolder", "getCommonGsonBuilder", false);
        gson = builder.create();
    }
}
