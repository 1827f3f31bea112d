// Stand-in for the vendor JSON helper (util): an object as JSON text, through Gson.
package com.json.util;

import com.google.gson.Gson;

public final class JsonSerializer {
    private static final Gson GSON = new Gson();

    private JsonSerializer() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
