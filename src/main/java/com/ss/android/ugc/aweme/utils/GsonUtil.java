/*
 * Keeps one Gson instance and uses it to turn JSON text into objects of a given class.
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.Gson;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class GsonUtil {
    private static Gson gson;

    public static Gson getGson() {
        MethodTracer.onEnter(30211L, "com.ss.android.ugc.aweme.utils.GsonUtil", "getGson", false);
        // Created on the first call and reused by every later call, including those made through
        // fromJson.
        if (gson == null) {
            gson = new Gson();
        }
        Gson instance = gson;
        MethodTracer.onExit(30211L, "com.ss.android.ugc.aweme.utils.GsonUtil", "getGson", false);
        return instance;
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        MethodTracer.onEnter(30249L, "com.ss.android.ugc.aweme.utils.GsonUtil", "fromJson", false);
        T result = getGson().fromJson(str, cls);
        MethodTracer.onExit(30249L, "com.ss.android.ugc.aweme.utils.GsonUtil", "fromJson", false);
        return result;
    }
}
