// API server stand-in routes: the hot and teen feeds (store "feed_hot" / "feed_teen": aweme ids in order, paged by
// cursor and count), like and unlike (the viewer's "user_likes" and the aweme's digg_count), dislikes (recorded in
// "dislikes" by viewer, "0" when logged out), show stats (recorded in "aweme_stats"), aweme detail and batch detail.
// Awemes come from the store's "awemes" with their author from "users", the viewer's follow status and like.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

import java.util.ArrayList;
import java.util.List;

public final class FeedRoutes implements RouteModule {
    /** The aweme does not exist (or is deleted, for a like). */
    public static final int NO_SUCH_AWEME = 2053;
    /** The aweme is private and not the viewer's. */
    public static final int PRIVATE_AWEME = 2054;

    @Override
    public void register(Routes routes) {
        routes.get("/aweme/v1/feed/", FeedRoutes::feed)
                .get("/aweme/v1/commit/item/digg/", FeedRoutes::digg)
                .get("/aweme/v1/commit/dislike/item/", FeedRoutes::dislike)
                .get("/aweme/v1/aweme/stats/", FeedRoutes::stats)
                .get("/aweme/v1/aweme/detail/", FeedRoutes::detail)
                .get("/aweme/v1/multi/aweme/detail/", FeedRoutes::batchDetail);
    }

    /**
     * feed_type 10 is the teen feed, any other the hot one. type 1 (refresh) and 2 (newer items) start from the top,
     * 4 (more) from max_cursor; a refresh with aweme_id puts that aweme first.
     */
    static Response feed(Request request, Store store) {
        String viewer = viewerUid(request, store);
        String listName = request.intParam("feed_type", 0) == 10 ? "feed_teen" : "feed_hot";
        List<String> aids = new ArrayList<>();
        for (JsonElement aid : store.list(listName)) {
            aids.add(aid.getAsString());
        }
        int type = request.intParam("type", 1);
        String insert = request.param("aweme_id");
        if (type == 1 && insert != null && store.table("awemes").has(insert)) {
            aids.remove(insert);
            aids.add(0, insert);
        }
        int offset = type == 4 ? request.intParam("max_cursor", 0) : 0;
        int count = request.intParam("count", 6);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < aids.size() && i < offset + count; i++) {
            JsonObject aweme = aweme(store, aids.get(i), viewer);
            if (aweme != null) {
                page.add(aweme);
            }
        }
        int next = Math.min(offset + count, aids.size());
        JsonObject members = new JsonObject();
        members.add("aweme_list", page);
        members.addProperty("cursor", next);
        members.addProperty("has_more", next < aids.size() ? 1 : 0);
        members.addProperty("rid", Long.toHexString(System.nanoTime()));
        members.addProperty("refresh_clear", 0);
        return Response.ok(members);
    }

    /** type 1 likes, 0 unlikes; logged-out viewers get 8, unknown or deleted awemes 2053, others' private ones 2054. */
    static Response digg(Request request, Store store) {
        String viewer = viewerUid(request, store);
        if (viewer == null) {
            return Response.status(UserRoutes.NOT_LOGGED_IN, "");
        }
        String aid = request.param("aweme_id");
        JsonObject awemes = store.table("awemes");
        if (aid == null || !awemes.has(aid) || bool(status(awemes.getAsJsonObject(aid)), "is_delete")) {
            return Response.status(NO_SUCH_AWEME, "");
        }
        JsonObject aweme = awemes.getAsJsonObject(aid);
        if (status(aweme).has("private_status") && status(aweme).get("private_status").getAsInt() == 1
                && !viewer.equals(string(aweme, "author_uid"))) {
            return Response.status(PRIVATE_AWEME, "");
        }
        JsonArray likes = list(store, "user_likes", viewer);
        boolean liked = contains(likes, aid);
        if (request.intParam("type", 1) == 1) {
            if (!liked) {
                likes.add(aid);
                count(aweme, 1);
            }
        } else if (liked) {
            remove(likes, aid);
            count(aweme, -1);
        }
        return Response.ok(null);
    }

    static Response dislike(Request request, Store store) {
        String aid = request.param("aweme_id");
        if (aid == null || !store.table("awemes").has(aid)) {
            return Response.status(NO_SUCH_AWEME, "");
        }
        String viewer = viewerUid(request, store);
        JsonArray dislikes = list(store, "dislikes", viewer == null ? "0" : viewer);
        if (!contains(dislikes, aid)) {
            dislikes.add(aid);
        }
        return Response.ok(null);
    }

    static Response stats(Request request, Store store) {
        String aid = request.param("item_id");
        if (aid == null || !store.table("awemes").has(aid)) {
            return Response.status(NO_SUCH_AWEME, "");
        }
        JsonObject stats = store.table("aweme_stats");
        if (!stats.has(aid)) {
            stats.add(aid, new JsonObject());
        }
        JsonObject counts = stats.getAsJsonObject(aid);
        for (String name : new String[] {"play_delta", "share_delta"}) {
            int delta = request.intParam(name, 0);
            counts.addProperty(name, (counts.has(name) ? counts.get(name).getAsInt() : 0) + delta);
        }
        return Response.ok(null);
    }

    static Response detail(Request request, Store store) {
        JsonObject aweme = aweme(store, request.param("aweme_id"), viewerUid(request, store));
        if (aweme == null) {
            return Response.status(NO_SUCH_AWEME, "");
        }
        JsonObject members = new JsonObject();
        members.add("aweme_detail", aweme);
        return Response.ok(members);
    }

    /** The known awemes of aweme_ids (comma-separated), in that order; 2053 when none is known. */
    static Response batchDetail(Request request, Store store) {
        String ids = request.param("aweme_ids");
        String viewer = viewerUid(request, store);
        JsonArray details = new JsonArray();
        if (ids != null) {
            for (String aid : ids.split(",")) {
                JsonObject aweme = aweme(store, aid.trim(), viewer);
                if (aweme != null) {
                    details.add(aweme);
                }
            }
        }
        if (details.size() == 0) {
            return Response.status(NO_SUCH_AWEME, "");
        }
        JsonObject members = new JsonObject();
        members.add("aweme_details", details);
        members.addProperty("rid", Long.toHexString(System.nanoTime()));
        return Response.ok(members);
    }

    /** A copy of the aweme with its author (and the viewer's follow status of them) and the viewer's like; null when unknown. */
    static JsonObject aweme(Store store, String aid, String viewer) {
        JsonObject awemes = store.table("awemes");
        if (aid == null || !awemes.has(aid)) {
            return null;
        }
        JsonObject aweme = awemes.getAsJsonObject(aid).deepCopy();
        String authorUid = string(aweme, "author_uid");
        JsonObject users = store.table("users");
        if (authorUid != null && users.has(authorUid)) {
            aweme.add("author", ProfileRoutes.seenBy(store, viewer, users.getAsJsonObject(authorUid).deepCopy()));
        }
        aweme.addProperty("user_digged", viewer != null && contains(list(store, "user_likes", viewer), aid) ? 1 : 0);
        return aweme;
    }

    private static String viewerUid(Request request, Store store) {
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        return viewer == null ? null : viewer.get("uid").getAsString();
    }

    private static void count(JsonObject aweme, int delta) {
        if (!aweme.has("statistics")) {
            aweme.add("statistics", new JsonObject());
        }
        JsonObject statistics = aweme.getAsJsonObject("statistics");
        int digg = statistics.has("digg_count") ? statistics.get("digg_count").getAsInt() : 0;
        statistics.addProperty("digg_count", Math.max(0, digg + delta));
    }

    private static JsonObject status(JsonObject aweme) {
        return aweme.has("status") ? aweme.getAsJsonObject("status") : new JsonObject();
    }

    private static boolean bool(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The named array of key in the named table, created empty when missing. */
    private static JsonArray list(Store store, String table, String key) {
        JsonObject lists = store.table(table);
        if (!lists.has(key) || !lists.get(key).isJsonArray()) {
            lists.add(key, new JsonArray());
        }
        return lists.getAsJsonArray(key);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (value.equals(array.get(i).getAsString())) {
                array.remove(i);
            }
        }
    }
}
