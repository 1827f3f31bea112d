/*
 * Both methods parse with GsonHolder.gson and rethrow gson's exception as the app's exception of
 * the same simple name, with the original as its cause, so callers catch one type from either
 * method.
 */
package com.ss.android.ugc.aweme.base.api;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.base.api.exceptions.parse.JsonParseException;

import java.util.List;

/**
 * JSON text to models through the shared gson. Gson's parse errors come out as the app's JsonParseException.
 */
public final class GsonHelper {
    private GsonHelper() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GsonHolder.gson.fromJson(json, clazz);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds List<clazz> at runtime, which a class literal
            // cannot express because of erasure; passing User.class parses a JSON array into
            // List<User>.
            return GsonHolder.gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }
}
