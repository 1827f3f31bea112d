// API server stand-in routes: session check-in/out and user query. A session is the "sessionid" cookie, mapped to a
// uid in the store's "sessions"; users live in "users" by uid ("banned": true answers check-in with code 9). A user
// answered (here or by the other routes) carries the follow and follower status seen by the session's user (from
// "following"; none when signed out), never one stored in its row.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

import java.util.UUID;

public final class UserRoutes implements RouteModule {
    public static final String SESSION_COOKIE = "sessionid";
    public static final int NOT_LOGGED_IN = 8;
    public static final int BANNED = 9;
    public static final int NO_SUCH_USER = 2;

    @Override
    public void register(Routes routes) {
        routes.get("/v1/check/in/", (request, store) -> checkIn(request, store))
                .get("/v1/check/out/", (request, store) -> checkOut(request, store))
                .get("/v1/user/", (request, store) -> currentUser(request, store))
                .get("/v1/user/{user_id}/", (request, store) -> userById(request, store))
                .get("/aweme/v1/user/", (request, store) -> userById(request, store));
    }

    /** The user of the request's session, or null when it has none. */
    public static JsonObject sessionUser(Request request, Store store) {
        String session = request.cookies.get(SESSION_COOKIE);
        JsonObject sessions = store.table("sessions");
        if (session == null || !sessions.has(session)) {
            return null;
        }
        JsonObject users = store.table("users");
        String uid = sessions.get(session).getAsString();
        return users.has(uid) ? users.getAsJsonObject(uid) : null;
    }

    /** Opens a session for uid; answer with the returned Set-Cookie value to log the client in. */
    public static String newSession(Store store, String uid) {
        String session = UUID.randomUUID().toString().replace("-", "");
        store.table("sessions").addProperty(session, uid);
        return SESSION_COOKIE + "=" + session + "; Path=/";
    }

    static Response checkIn(Request request, Store store) {
        JsonObject user = sessionUser(request, store);
        if (user == null) {
            return Response.status(NOT_LOGGED_IN, "");
        }
        if (user.has("banned") && user.get("banned").getAsBoolean()) {
            return Response.status(BANNED, user.has("ban_prompt") ? user.get("ban_prompt").getAsString() : "");
        }
        store.table("check_ins").addProperty(user.get("uid").getAsString(), System.currentTimeMillis());
        return Response.ok(null);
    }

    static Response checkOut(Request request, Store store) {
        String session = request.cookies.get(SESSION_COOKIE);
        if (session != null) {
            store.table("sessions").remove(session);
        }
        return Response.ok(null).cookie(SESSION_COOKIE + "=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
    }

    static Response currentUser(Request request, Store store) {
        JsonObject user = sessionUser(request, store);
        if (user == null) {
            return Response.status(NOT_LOGGED_IN, "");
        }
        JsonObject members = new JsonObject();
        members.add("user", ProfileRoutes.seenBy(store, user.get("uid").getAsString(), user.deepCopy()));
        return Response.ok(members);
    }

    static Response userById(Request request, Store store) {
        String uid = request.param("user_id");
        JsonObject users = store.table("users");
        if (uid == null || !users.has(uid)) {
            return Response.status(NO_SUCH_USER, "user not found");
        }
        JsonObject viewer = sessionUser(request, store);
        JsonObject members = new JsonObject();
        members.add("user", ProfileRoutes.seenBy(store, viewer == null ? null : viewer.get("uid").getAsString(),
                users.getAsJsonObject(uid).deepCopy()));
        return Response.ok(members);
    }
}
