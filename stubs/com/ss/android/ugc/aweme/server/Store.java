// API server stand-in: the in-memory store, one JSON object whose members ("users", "settings", ...) come from the
// "store" part of every seed file in data/ (objects with the same name are merged member by member).
package com.ss.android.ugc.aweme.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Store {
    private final JsonObject root = new JsonObject();

    synchronized void seed(JsonObject part) {
        for (String key : part.keySet()) {
            JsonElement value = part.get(key).deepCopy();
            if (root.has(key) && root.get(key).isJsonObject() && value.isJsonObject()) {
                JsonObject into = root.getAsJsonObject(key);
                for (String member : value.getAsJsonObject().keySet()) {
                    into.add(member, value.getAsJsonObject().get(member));
                }
            } else {
                root.add(key, value);
            }
        }
    }

    /** The named object, created empty when missing. */
    public synchronized JsonObject table(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The named array, created empty when missing. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }
}
