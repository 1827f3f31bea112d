// API server stand-in: a handler's answer. JSON objects get "extra": {"now": server time in ms} when they lack one.
package com.ss.android.ugc.aweme.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Response {
    public final int httpStatus;
    public final String contentType;
    public final byte[] body;
    public final List<String> setCookies = new ArrayList<>();

    public Response(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(JsonElement json) {
        if (json.isJsonObject() && !json.getAsJsonObject().has("extra")) {
            JsonObject extra = new JsonObject();
            extra.addProperty("now", System.currentTimeMillis());
            json.getAsJsonObject().add("extra", extra);
        }
        return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"status_code": 0} plus the given members. */
    public static Response ok(JsonObject members) {
        JsonObject json = new JsonObject();
        json.addProperty("status_code", 0);
        if (members != null) {
            for (String key : members.keySet()) {
                json.add(key, members.get(key));
            }
        }
        return json(json);
    }

    /** An API error: {"status_code": code, "status_msg": message}. */
    public static Response status(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status_code", code);
        json.addProperty("status_msg", message == null ? "" : message);
        return json(json);
    }

    public static Response text(int httpStatus, String text) {
        return new Response(httpStatus, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public Response cookie(String setCookie) {
        setCookies.add(setCookie);
        return this;
    }
}
