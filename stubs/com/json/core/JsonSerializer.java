// Stand-in for the vendor JSON helper: an object as JSON text, through Gson (com.json.util.JsonUtils is its other name).
package com.json.core;

import com.google.gson.Gson;

public class JsonSerializer {
    private static final Gson GSON = new Gson();

    protected JsonSerializer() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
