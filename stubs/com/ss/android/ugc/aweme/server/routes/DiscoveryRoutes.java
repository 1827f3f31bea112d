// API server stand-in routes of the discovery pages: challenge detail and videos, music detail and videos, sticker
// videos, video search and the nearby feed. Videos live in the store's "discovery_awemes" by aweme id; "challenges",
// "musics" and "stickers" hold each one's detail and its "aweme_ids" in order. Lists page by cursor (an offset) and
// count; has_more is 1 while videos are left. A nearby video carries "poi": {"latitude", "longitude", "city"}.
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
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class DiscoveryRoutes implements RouteModule {
    /** status_code of a challenge, music or sticker the store does not hold. */
    public static final int NOT_FOUND = 2;

    @Override
    public void register(Routes routes) {
        routes.get("/aweme/v1/challenge/detail/", DiscoveryRoutes::challengeDetail)
                .get("/aweme/v1/challenge/aweme/", (request, store) -> challengeAwemes(request, store, false))
                .get("/aweme/v1/challenge/fresh/aweme/", (request, store) -> challengeAwemes(request, store, true))
                .get("/aweme/v1/music/detail/", DiscoveryRoutes::musicDetail)
                .get("/aweme/v1/music/aweme/", DiscoveryRoutes::musicAwemes)
                .get("/aweme/v1/sticker/aweme/", DiscoveryRoutes::stickerAwemes)
                .get("/aweme/v1/search/item/", DiscoveryRoutes::searchAwemes)
                .get("/aweme/v1/nearby/feed/", DiscoveryRoutes::nearbyFeed);
    }

    /** query_type 0 names the challenge by ch_id, 1 by hashtag_name (its challenge_name). */
    private static JsonObject findChallenge(Request request, Store store) {
        JsonObject challenges = store.table("challenges");
        if (request.intParam("query_type", 0) == 1) {
            String name = request.param("hashtag_name");
            for (String id : challenges.keySet()) {
                JsonObject entry = challenges.getAsJsonObject(id);
                if (entry.getAsJsonObject("challenge").get("challenge_name").getAsString().equals(name)) {
                    return entry;
                }
            }
            return null;
        }
        String id = request.param("ch_id");
        return id != null && challenges.has(id) ? challenges.getAsJsonObject(id) : null;
    }

    static Response challengeDetail(Request request, Store store) {
        JsonObject entry = findChallenge(request, store);
        if (entry == null) {
            return Response.status(NOT_FOUND, "challenge not found");
        }
        JsonObject members = new JsonObject();
        members.add("challenge", entry.get("challenge").deepCopy());
        return Response.ok(members);
    }

    /** The fresh list is newest first (create_time); the default list keeps the stored order. */
    static Response challengeAwemes(Request request, Store store, boolean fresh) {
        JsonObject entry = findChallenge(request, store);
        if (entry == null) {
            return Response.status(NOT_FOUND, "challenge not found");
        }
        List<JsonObject> awemes = awemes(store, entry.getAsJsonArray("aweme_ids"));
        if (fresh) {
            awemes.sort(Comparator.comparingLong((JsonObject aweme) -> aweme.has("create_time")
                    ? aweme.get("create_time").getAsLong() : 0L).reversed());
        }
        return page(request, awemes);
    }

    static Response musicDetail(Request request, Store store) {
        String id = request.param("music_id");
        JsonObject musics = store.table("musics");
        if (id == null || !musics.has(id)) {
            return Response.status(NOT_FOUND, "music not found");
        }
        JsonObject members = new JsonObject();
        members.add("music_detail", musics.getAsJsonObject(id).get("music_detail").deepCopy());
        return Response.ok(members);
    }

    static Response musicAwemes(Request request, Store store) {
        String id = request.param("music_id");
        JsonObject musics = store.table("musics");
        if (id == null || !musics.has(id)) {
            return Response.status(NOT_FOUND, "music not found");
        }
        return page(request, awemes(store, musics.getAsJsonObject(id).getAsJsonArray("aweme_ids")));
    }

    static Response stickerAwemes(Request request, Store store) {
        String id = request.param("sticker_id");
        JsonObject stickers = store.table("stickers");
        if (id == null || !stickers.has(id)) {
            return Response.status(NOT_FOUND, "sticker not found");
        }
        return page(request, awemes(store, stickers.getAsJsonObject(id).getAsJsonArray("aweme_ids")));
    }

    /** Videos whose description or author nickname holds the keyword, ignoring case. */
    static Response searchAwemes(Request request, Store store) {
        String keyword = request.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            String key = keyword.trim().toLowerCase(Locale.ROOT);
            for (JsonObject aweme : allAwemes(store)) {
                if (text(aweme, "desc").contains(key) || (aweme.has("author")
                        && text(aweme.getAsJsonObject("author"), "nickname").contains(key))) {
                    found.add(aweme);
                }
            }
        }
        return page(request, found);
    }

    /**
     * Videos with a place: nearest first with their distance when the request has a position, else those of the
     * request's city (all of them without one).
     */
    static Response nearbyFeed(Request request, Store store) {
        double latitude = number(request.param("latitude"));
        double longitude = number(request.param("longitude"));
        String city = request.param("city");
        boolean located = !Double.isNaN(latitude) && !Double.isNaN(longitude);
        List<JsonObject> nearby = new ArrayList<>();
        for (JsonObject aweme : allAwemes(store)) {
            if (!aweme.has("poi")) {
                continue;
            }
            JsonObject poi = aweme.getAsJsonObject("poi");
            if (located) {
                double km = distanceKm(latitude, longitude, poi.get("latitude").getAsDouble(),
                        poi.get("longitude").getAsDouble());
                aweme.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km));
                aweme.addProperty("distance_km", km);
                nearby.add(aweme);
            } else if (city == null || city.isEmpty() || city.toLowerCase(Locale.ROOT).equals(text(poi, "city"))) {
                nearby.add(aweme);
            }
        }
        if (located) {
            nearby.sort(Comparator.comparingDouble(aweme -> aweme.get("distance_km").getAsDouble()));
            for (JsonObject aweme : nearby) {
                aweme.remove("distance_km");
            }
        }
        return page(request, nearby);
    }

    private static List<JsonObject> awemes(Store store, JsonArray ids) {
        JsonObject table = store.table("discovery_awemes");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            if (table.has(id.getAsString())) {
                out.add(table.getAsJsonObject(id.getAsString()).deepCopy());
            }
        }
        return out;
    }

    private static List<JsonObject> allAwemes(Store store) {
        JsonObject table = store.table("discovery_awemes");
        List<JsonObject> out = new ArrayList<>();
        for (String id : table.keySet()) {
            out.add(table.getAsJsonObject(id).deepCopy());
        }
        return out;
    }

    /** One page: cursor is the offset of its first video, count its size (20 when absent). */
    private static Response page(Request request, List<JsonObject> awemes) {
        int cursor = Math.max(0, request.intParam("cursor", 0));
        int count = request.intParam("count", 20);
        int end = Math.min(awemes.size(), cursor + Math.max(0, count));
        JsonArray list = new JsonArray();
        for (int i = cursor; i < end; i++) {
            list.add(awemes.get(i));
        }
        JsonObject members = new JsonObject();
        members.add("aweme_list", list);
        members.addProperty("cursor", Math.max(cursor, end));
        members.addProperty("has_more", end < awemes.size() ? 1 : 0);
        members.addProperty("rid", UUID.randomUUID().toString().replace("-", ""));
        return Response.ok(members);
    }

    private static String text(JsonObject object, String member) {
        return object.has(member) && !object.get(member).isJsonNull()
                ? object.get(member).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? Double.NaN : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
