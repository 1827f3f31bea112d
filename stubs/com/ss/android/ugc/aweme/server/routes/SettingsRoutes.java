// API server stand-in routes: the settings SDK fetch. Answers the store's "settings" object in the SDK's envelope
// {"message": "success", "data": {"settings", "vid_info", "ctx_infos"}}; the request's ctx_infos is remembered.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

public final class SettingsRoutes implements RouteModule {
    @Override
    public void register(Routes routes) {
        routes.add("*", "/service/settings/v3/", (request, store) -> settings(request, store));
    }

    static Response settings(Request request, Store store) {
        JsonObject state = store.table("settings_state");
        String sent = request.param("ctx_infos");
        if (sent != null && !sent.isEmpty()) {
            state.addProperty("last_ctx_infos", sent);
        }
        int version = state.has("version") ? state.get("version").getAsInt() + 1 : 1;
        state.addProperty("version", version);
        JsonObject data = new JsonObject();
        data.add("settings", store.table("settings").deepCopy());
        data.add("vid_info", store.table("vid_info").deepCopy());
        data.addProperty("ctx_infos", "ctx-" + version);
        JsonObject json = new JsonObject();
        json.addProperty("message", "success");
        json.add("data", data);
        return Response.json(json);
    }
}
