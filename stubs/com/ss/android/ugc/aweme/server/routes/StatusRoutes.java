// API server stand-in routes for error paths: /test/status/{code}/ answers that status code (optional status_msg and
// prompts; message=error gives the {"message": "error", "data": {error_code, description}} form); /test/empty/ answers
// an empty body.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

public final class StatusRoutes implements RouteModule {
    @Override
    public void register(Routes routes) {
        routes.add("*", "/test/status/{code}/", (request, store) -> status(request, store))
                .add("*", "/test/empty/", (request, store) -> new Response(200, "application/json", new byte[0]));
    }

    static Response status(Request request, Store store) {
        int code = request.intParam("code", 0);
        String text = request.param("status_msg");
        JsonObject json = new JsonObject();
        if ("error".equals(request.param("message"))) {
            JsonObject data = new JsonObject();
            data.addProperty("error_code", code);
            data.addProperty("description", text == null ? "" : text);
            json.addProperty("message", "error");
            json.add("data", data);
            return Response.json(json);
        }
        json.addProperty("status_code", code);
        json.addProperty("status_msg", text == null ? "" : text);
        if (request.param("prompts") != null) {
            json.addProperty("prompts", request.param("prompts"));
        }
        return Response.json(json);
    }
}
