// Stand-in for the vendor JSON helper: an object as JSON text, through Gson.
package com.json.core;

import com.google.gson.Gson;

/** com.json.util.JsonUtils and com.json.util.JsonSerializer are its other names. */
public class JsonSerializer {
    private static final Gson GSON = new Gson();

    protected JsonSerializer() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
