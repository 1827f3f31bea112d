// API server stand-in routes for third-party ad track URLs: GET /ad/track/{label}/ and the default track page /zh
// answer 200 with no body and record each hit ({"path", "query"}) in the store's list "track_hits".
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

public final class TrackRoutes implements RouteModule {
    @Override
    public void register(Routes routes) {
        routes.get("/ad/track/{label}/", TrackRoutes::hit).get("/zh", TrackRoutes::hit);
    }

    static Response hit(Request request, Store store) {
        JsonObject hit = new JsonObject();
        hit.addProperty("path", request.path);
        hit.addProperty("query", request.query.toString());
        synchronized (store) {
            store.list("track_hits").add(hit);
        }
        return new Response(200, "text/plain", new byte[0]);
    }
}
