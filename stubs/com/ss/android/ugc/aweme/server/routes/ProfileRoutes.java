// API server stand-in routes: follow and unfollow (state kept in the store's "following" and "follow_requests"),
// following and follower lists, remove follower, a user's posted and liked videos, the follow feed, and the passport
// QR-code sign-in (code, status poll, log in by access token). A code turns "confirmed" only when a test calls
// confirmQrCode or the tester calls /test/qrcode/confirm/; while "captcha" has "follow", follows answer 2155 until a
// test calls passCaptcha or the tester calls /test/captcha/pass/.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ProfileRoutes implements RouteModule {
    public static final int CAPTCHA_REQUIRED = 2155;
    /** A sign-in code not confirmed within this time expires. */
    public static final long QR_CODE_LIFETIME_MS = 120_000L;
    private static final int QR_CODE_SIZE = 200;

    @Override
    public void register(Routes routes) {
        routes.get("/aweme/v1/commit/follow/user/", ProfileRoutes::follow)
                .get("/aweme/v1/user/following/list/", (request, store) -> userList(request, store, false))
                .get("/aweme/v1/user/follower/list/", (request, store) -> userList(request, store, true))
                .get("/v1/remove/follower/", ProfileRoutes::removeFollower)
                .get("/aweme/v1/aweme/post/", (request, store) -> awemeList(request, store, "user_posts"))
                .get("/aweme/v1/aweme/favorite/", (request, store) -> awemeList(request, store, "user_likes"))
                .get("/aweme/v1/follow/feed/", ProfileRoutes::followFeed)
                .get("/passport/web/get_qrcode/", ProfileRoutes::getQrCode)
                .get("/passport/web/check_qrconnect/", ProfileRoutes::checkQrCode)
                .post("/passport/login_by_access_token/", ProfileRoutes::loginByAccessToken)
                .add("*", "/test/qrcode/confirm/", (request, store) ->
                        confirmQrCode(store, request.param("token"), request.param("uid"))
                                ? Response.ok(null) : Response.status(UserRoutes.NO_SUCH_USER, "no such code or user"))
                .add("*", "/test/captcha/pass/", (request, store) -> {
                    passCaptcha(store);
                    return Response.ok(null);
                });
    }

    /** The phone confirms the code: its next poll answers "confirmed" with a token that logs uid in. */
    public static boolean confirmQrCode(Store store, String token, String uid) {
        JsonObject codes = store.table("qr_codes");
        if (token == null || !codes.has(token) || uid == null || !store.table("users").has(uid)) {
            return false;
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject code = codes.getAsJsonObject(token);
        code.addProperty("status", "confirmed");
        code.addProperty("access_token", accessToken);
        code.addProperty("open_id", "open_" + uid);
        store.table("access_tokens").addProperty(accessToken, uid);
        return true;
    }

    /** The captcha asked of follows is passed. */
    public static void passCaptcha(Store store) {
        store.table("captcha").remove("follow");
    }

    static Response follow(Request request, Store store) {
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        if (viewer == null) {
            return Response.status(UserRoutes.NOT_LOGGED_IN, "");
        }
        JsonObject captcha = store.table("captcha");
        if (captcha.has("follow") && captcha.get("follow").getAsBoolean()) {
            return Response.status(CAPTCHA_REQUIRED, "captcha required");
        }
        String targetUid = request.param("user_id");
        JsonObject users = store.table("users");
        if (targetUid == null || !users.has(targetUid)) {
            return Response.status(UserRoutes.NO_SUCH_USER, "user not found");
        }
        JsonObject target = users.getAsJsonObject(targetUid);
        String viewerUid = viewer.get("uid").getAsString();
        JsonArray following = list(store, "following", viewerUid);
        JsonArray requests = list(store, "follow_requests", viewerUid);
        boolean wasFollowing = contains(following, targetUid);
        if (request.intParam("type", 0) == 1) {
            if (!wasFollowing && !viewerUid.equals(targetUid)) {
                if (bool(target, "secret")) {
                    if (!contains(requests, targetUid)) {
                        requests.add(targetUid);
                    }
                } else {
                    following.add(targetUid);
                    count(target, "follower_count", 1);
                    count(viewer, "following_count", 1);
                }
            }
        } else {
            remove(requests, targetUid);
            if (wasFollowing) {
                remove(following, targetUid);
                count(target, "follower_count", -1);
                count(viewer, "following_count", -1);
            }
        }
        JsonObject members = new JsonObject();
        members.addProperty("follow_status", followStatus(store, viewerUid, targetUid));
        return Response.ok(members);
    }

    static Response userList(Request request, Store store, boolean followers) {
        String uid = request.param("user_id");
        JsonObject users = store.table("users");
        if (uid == null || !users.has(uid)) {
            return Response.status(UserRoutes.NO_SUCH_USER, "user not found");
        }
        List<String> uids = new ArrayList<>();
        if (followers) {
            JsonObject following = store.table("following");
            for (String other : following.keySet()) {
                if (contains(following.getAsJsonArray(other), uid)) {
                    uids.add(other);
                }
            }
        } else {
            for (JsonElement other : list(store, "following", uid)) {
                uids.add(other.getAsString());
            }
        }
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        String viewerUid = viewer == null ? null : viewer.get("uid").getAsString();
        int offset = request.intParam("cursor", 0);
        int count = request.intParam("count", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < uids.size() && i < offset + count; i++) {
            if (!users.has(uids.get(i))) {
                continue;
            }
            JsonObject user = users.getAsJsonObject(uids.get(i)).deepCopy();
            page.add(seenBy(store, viewerUid, user));
        }
        JsonObject members = new JsonObject();
        members.add(followers ? "followers" : "followings", page);
        int next = Math.min(offset + count, uids.size());
        members.addProperty("cursor", next);
        members.addProperty("has_more", next < uids.size() ? 1 : 0);
        return Response.ok(members);
    }

    static Response removeFollower(Request request, Store store) {
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        if (viewer == null) {
            return Response.status(UserRoutes.NOT_LOGGED_IN, "");
        }
        String followerUid = request.param("user_id");
        JsonObject users = store.table("users");
        if (followerUid == null || !users.has(followerUid)) {
            return Response.status(UserRoutes.NO_SUCH_USER, "user not found");
        }
        String viewerUid = viewer.get("uid").getAsString();
        JsonObject follower = users.getAsJsonObject(followerUid);
        if (remove(list(store, "following", followerUid), viewerUid)) {
            count(viewer, "follower_count", -1);
            count(follower, "following_count", -1);
        }
        return Response.ok(null);
    }

    /** Every video of the list, deleted ones included (the client hides them); another user's private ones are left out. */
    static Response awemeList(Request request, Store store, String table) {
        String uid = request.param("user_id");
        if (uid == null || !store.table("users").has(uid)) {
            return Response.status(UserRoutes.NO_SUCH_USER, "user not found");
        }
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        String viewerUid = viewer == null ? null : viewer.get("uid").getAsString();
        boolean own = uid.equals(viewerUid);
        List<JsonObject> awemes = new ArrayList<>();
        for (JsonElement aid : list(store, table, uid)) {
            JsonObject aweme = aweme(store, aid.getAsString(), viewerUid);
            if (aweme != null && (own || privateStatus(aweme) == 0)) {
                awemes.add(aweme);
            }
        }
        return page(request, awemes, "max_cursor");
    }

    static Response followFeed(Request request, Store store) {
        JsonObject viewer = UserRoutes.sessionUser(request, store);
        if (viewer == null) {
            return Response.status(UserRoutes.NOT_LOGGED_IN, "");
        }
        String viewerUid = viewer.get("uid").getAsString();
        List<JsonObject> awemes = new ArrayList<>();
        for (JsonElement followed : list(store, "following", viewerUid)) {
            for (JsonElement aid : list(store, "user_posts", followed.getAsString())) {
                JsonObject aweme = aweme(store, aid.getAsString(), viewerUid);
                if (aweme != null && privateStatus(aweme) == 0 && !bool(aweme.getAsJsonObject("status"), "is_delete")) {
                    awemes.add(aweme);
                }
            }
        }
        awemes.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        return page(request, awemes, "cursor");
    }

    static Response getQrCode(Request request, Store store) throws IOException, WriterException {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject code = new JsonObject();
        code.addProperty("status", "new");
        code.addProperty("created", System.currentTimeMillis());
        store.table("qr_codes").add(token, code);
        JsonObject data = new JsonObject();
        data.addProperty("qrcode", qrPng("https://api.platform.example/passport/web/scan_qrcode/?token=" + token));
        data.addProperty("token", token);
        return passport(data);
    }

    static Response checkQrCode(Request request, Store store) {
        String token = request.param("token");
        JsonObject codes = store.table("qr_codes");
        if (token == null || !codes.has(token)) {
            return passportError(2, "no such code");
        }
        JsonObject code = codes.getAsJsonObject(token);
        boolean confirmed = "confirmed".equals(code.get("status").getAsString());
        if (!confirmed && System.currentTimeMillis() - code.get("created").getAsLong() > QR_CODE_LIFETIME_MS) {
            code.addProperty("status", "expired");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", code.get("status").getAsString());
        if (confirmed) {
            data.addProperty("access_token", code.get("access_token").getAsString());
            data.addProperty("open_id", code.get("open_id").getAsString());
            codes.remove(token);
        }
        return passport(data);
    }

    static Response loginByAccessToken(Request request, Store store) {
        String accessToken = request.param("access_token");
        JsonObject tokens = store.table("access_tokens");
        if (accessToken == null || !tokens.has(accessToken)) {
            return passportError(UserRoutes.NOT_LOGGED_IN, "bad access token");
        }
        String uid = tokens.get(accessToken).getAsString();
        tokens.remove(accessToken);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", uid);
        return passport(data).cookie(UserRoutes.newSession(store, uid));
    }

    private static Response page(Request request, List<JsonObject> awemes, String cursorName) {
        int offset = request.intParam(cursorName, 0);
        int count = request.intParam("count", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < awemes.size() && i < offset + count; i++) {
            page.add(awemes.get(i));
        }
        int next = Math.min(offset + count, awemes.size());
        JsonObject members = new JsonObject();
        members.add("aweme_list", page);
        members.addProperty("cursor", next);
        members.addProperty("has_more", next < awemes.size() ? 1 : 0);
        members.addProperty("rid", Long.toHexString(System.nanoTime()));
        return Response.ok(members);
    }

    /** A copy of the video with its author as the viewer sees them, or null when there is no such video. */
    private static JsonObject aweme(Store store, String aid, String viewerUid) {
        JsonObject awemes = store.table("awemes");
        if (!awemes.has(aid)) {
            return null;
        }
        JsonObject aweme = awemes.getAsJsonObject(aid).deepCopy();
        JsonObject users = store.table("users");
        String author = aweme.has("author_uid") ? aweme.get("author_uid").getAsString() : null;
        if (author != null && users.has(author)) {
            aweme.add("author", seenBy(store, viewerUid, users.getAsJsonObject(author).deepCopy()));
        }
        return aweme;
    }

    /** The user (a copy) with its follow and follower status as the viewer sees them (none for a null viewer). */
    static JsonObject seenBy(Store store, String viewerUid, JsonObject user) {
        String uid = user.get("uid").getAsString();
        user.addProperty("follow_status", viewerUid == null ? 0 : followStatus(store, viewerUid, uid));
        user.addProperty("follower_status", viewerUid != null && contains(list(store, "following", uid), viewerUid) ? 1 : 0);
        return user;
    }

    /** 2 mutual, 1 following, 4 requested (private account), 0 none. */
    private static int followStatus(Store store, String viewerUid, String uid) {
        if (contains(list(store, "following", viewerUid), uid)) {
            return contains(list(store, "following", uid), viewerUid) ? 2 : 1;
        }
        return contains(list(store, "follow_requests", viewerUid), uid) ? 4 : 0;
    }

    private static int privateStatus(JsonObject aweme) {
        JsonObject status = aweme.getAsJsonObject("status");
        return status != null && status.has("private_status") ? status.get("private_status").getAsInt() : 0;
    }

    private static Response passport(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("message", "success");
        json.add("data", data);
        return Response.json(json);
    }

    private static Response passportError(int code, String description) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("description", description);
        JsonObject json = new JsonObject();
        json.addProperty("message", "error");
        json.add("data", data);
        return Response.json(json);
    }

    /** The text as a base64 PNG of its QR code. */
    private static String qrPng(String text) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The named list under key in the table, created empty when missing. */
    private static JsonArray list(Store store, String table, String key) {
        JsonObject lists = store.table(table);
        if (!lists.has(key) || !lists.get(key).isJsonArray()) {
            lists.add(key, new JsonArray());
        }
        return lists.getAsJsonArray(key);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean bool(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).getAsBoolean();
    }

    private static void count(JsonObject user, String name, int delta) {
        int value = user.has(name) ? user.get(name).getAsInt() : 0;
        user.addProperty(name, Math.max(0, value + delta));
    }
}
