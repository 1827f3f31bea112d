// API server stand-in routes of comments and reports. Comments live in "comments" (a list per aweme id, newest
// first, each naming its author by "uid"); who dug a comment in "comment_diggs" (cid -> uids); reports filed are kept
// in "reports" and "ad_reports"; the ad report reasons in "ad_report_options" (by report_ad_type); the H5 report
// page lists the reasons of "report_reasons". Publishing and digging need a session (status 8).
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

import java.nio.charset.StandardCharsets;

public final class CommentRoutes implements RouteModule {
    /** The same text published again on the same video by the same user. */
    public static final int DUPLICATE_COMMENT = 100;
    /** The same video reported again by the same reporter. */
    public static final int DUPLICATE_REPORT = 2159;
    public static final int BAD_PARAMS = 4;

    @Override
    public void register(Routes routes) {
        routes.get("/aweme/v1/comment/list/", CommentRoutes::list)
                .post("/aweme/v1/comment/publish/", CommentRoutes::publish)
                .get("/aweme/v1/comment/digg/", CommentRoutes::digg)
                .get("/api/ad/v1/report/", CommentRoutes::adReportOptions)
                .post("/api/ad/v1/report/feedback/", CommentRoutes::adReport)
                .post("/aweme/v1/aweme/feedback/", CommentRoutes::report)
                .get("/falcon/fe_app_react/car_report/", CommentRoutes::reportPage);
    }

    private static JsonArray comments(Store store, String awemeId) {
        JsonObject table = store.table("comments");
        if (!table.has(awemeId) || !table.get(awemeId).isJsonArray()) {
            table.add(awemeId, new JsonArray());
        }
        return table.getAsJsonArray(awemeId);
    }

    private static JsonArray diggers(Store store, String cid) {
        JsonObject table = store.table("comment_diggs");
        if (!table.has(cid)) {
            table.add(cid, new JsonArray());
        }
        return table.getAsJsonArray(cid);
    }

    /** The comment as the client reads it: its author as the asking user sees them and whether they dug it. */
    private static JsonObject view(JsonObject stored, String awemeId, String viewerUid, Store store) {
        JsonObject out = stored.deepCopy();
        out.addProperty("aweme_id", awemeId);
        JsonObject users = store.table("users");
        String uid = stored.has("uid") ? stored.get("uid").getAsString() : "";
        if (users.has(uid)) {
            out.add("user", ProfileRoutes.seenBy(store, viewerUid, users.getAsJsonObject(uid).deepCopy()));
        }
        String cid = stored.get("cid").getAsString();
        boolean dug = viewerUid != null && diggers(store, cid).contains(new com.google.gson.JsonPrimitive(viewerUid));
        out.addProperty("user_digged", dug ? 1 : 0);
        if (stored.has("reply_comment")) {
            JsonArray replies = new JsonArray();
            for (JsonElement reply : stored.getAsJsonArray("reply_comment")) {
                replies.add(view(reply.getAsJsonObject(), awemeId, viewerUid, store));
            }
            out.add("reply_comment", replies);
        }
        return out;
    }

    private static String viewer(Request request, Store store) {
        JsonObject user = UserRoutes.sessionUser(request, store);
        return user == null ? null : user.get("uid").getAsString();
    }

    /** comments from cursor (an offset), count of them; cursor of the next page, has_more, total. */
    static Response list(Request request, Store store) {
        String awemeId = request.param("aweme_id");
        if (awemeId == null || awemeId.isEmpty()) {
            return Response.status(BAD_PARAMS, "aweme_id required");
        }
        int cursor = Math.max(0, request.intParam("cursor", 0));
        int count = request.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
        synchronized (store) {
            JsonArray all = comments(store, awemeId);
            String viewerUid = viewer(request, store);
            JsonArray page = new JsonArray();
            int end = Math.min(all.size(), cursor + count);
            for (int i = cursor; i < end; i++) {
                page.add(view(all.get(i).getAsJsonObject(), awemeId, viewerUid, store));
            }
            JsonObject members = new JsonObject();
            members.add("comments", page);
            members.addProperty("cursor", Math.max(end, cursor));
            members.addProperty("has_more", end < all.size());
            members.addProperty("total", all.size());
            return Response.ok(members);
        }
    }

    static Response publish(Request request, Store store) {
        synchronized (store) {
            String uid = viewer(request, store);
            if (uid == null) {
                return Response.status(UserRoutes.NOT_LOGGED_IN, "");
            }
            String awemeId = request.param("aweme_id");
            String text = request.param("text");
            if (awemeId == null || awemeId.isEmpty() || text == null || text.trim().isEmpty()) {
                return Response.status(BAD_PARAMS, "aweme_id and text required");
            }
            JsonArray all = comments(store, awemeId);
            for (JsonElement element : all) {
                JsonObject stored = element.getAsJsonObject();
                if (uid.equals(stored.get("uid").getAsString()) && text.equals(stored.get("text").getAsString())) {
                    return Response.status(DUPLICATE_COMMENT, "duplicate comment");
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("cid", nextCid(store));
            comment.addProperty("uid", uid);
            comment.addProperty("text", text);
            comment.addProperty("create_time", System.currentTimeMillis() / 1000);
            comment.addProperty("digg_count", 0);
            String replyId = request.param("reply_id");
            if (replyId != null && !replyId.isEmpty()) {
                comment.addProperty("reply_id", replyId);
            }
            String extras = request.param("text_extra");
            if (extras != null && !extras.isEmpty()) {
                comment.add("text_extra", JsonParser.parseString(extras));
            }
            JsonArray updated = new JsonArray();
            updated.add(comment);
            updated.addAll(all);
            store.table("comments").add(awemeId, updated);
            JsonObject members = new JsonObject();
            members.add("comment", view(comment, awemeId, uid, store));
            return Response.ok(members);
        }
    }

    private static String nextCid(Store store) {
        long max = 0;
        for (String awemeId : store.table("comments").keySet()) {
            for (JsonElement element : comments(store, awemeId)) {
                max = Math.max(max, Long.parseLong(element.getAsJsonObject().get("cid").getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    /** digg_type 1 digs the comment, 2 takes the digg back; each user counts once. */
    static Response digg(Request request, Store store) {
        synchronized (store) {
            String uid = viewer(request, store);
            if (uid == null) {
                return Response.status(UserRoutes.NOT_LOGGED_IN, "");
            }
            String cid = request.param("cid");
            JsonObject comment = null;
            for (JsonElement element : comments(store, String.valueOf(request.param("aweme_id")))) {
                if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    comment = element.getAsJsonObject();
                }
            }
            int type = request.intParam("digg_type", 0);
            if (comment == null || (type != 1 && type != 2)) {
                return Response.status(BAD_PARAMS, "no such comment");
            }
            JsonArray users = diggers(store, cid);
            com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(uid);
            int count = comment.has("digg_count") ? comment.get("digg_count").getAsInt() : 0;
            if (type == 1 && !users.contains(me)) {
                users.add(me);
                count++;
            } else if (type == 2 && users.remove(me)) {
                count--;
            }
            comment.addProperty("digg_count", count);
            JsonObject members = new JsonObject();
            members.addProperty("digg_count", count);
            return Response.ok(members);
        }
    }

    static Response adReportOptions(Request request, Store store) {
        String type = String.valueOf(request.intParam("report_ad_type", 0));
        JsonObject table = store.table("ad_report_options");
        JsonObject members = new JsonObject();
        members.add("data", table.has(type) ? table.get(type).deepCopy() : new JsonArray());
        return Response.ok(members);
    }

    /** data is the ad report as JSON; it needs the ad (aid) and a reason (report_type_id). */
    static Response adReport(Request request, Store store) {
        JsonObject json = new JsonObject();
        JsonObject data;
        try {
            data = JsonParser.parseString(String.valueOf(request.param("data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || !data.has("aid") || !data.has("report_type_id")
                || data.get("report_type_id").getAsString().isEmpty()) {
            json.addProperty("status", "fail");
            json.addProperty("msg", "bad param");
            return Response.json(json);
        }
        data.addProperty("origin", String.valueOf(request.param("origin")));
        synchronized (store) {
            store.list("ad_reports").add(data);
        }
        json.addProperty("status", "success");
        json.addProperty("msg", "");
        return Response.json(json);
    }

    /** A video report; the reporter is the session's user, else the device. */
    static Response report(Request request, Store store) {
        String objectId = request.param("object_id");
        String reason = request.param("reason");
        if (objectId == null || objectId.isEmpty() || reason == null || reason.isEmpty()) {
            return status(BAD_PARAMS, "object_id and reason required");
        }
        synchronized (store) {
            String uid = viewer(request, store);
            String reporter = uid != null ? uid : "device:" + request.param("device_id");
            String type = String.valueOf(request.param("report_type"));
            JsonArray reports = store.list("reports");
            for (JsonElement element : reports) {
                JsonObject filed = element.getAsJsonObject();
                if (filed.get("reporter").getAsString().equals(reporter)
                        && filed.get("object_id").getAsString().equals(objectId)
                        && filed.get("report_type").getAsString().equals(type)) {
                    return status(DUPLICATE_REPORT, "already reported");
                }
            }
            JsonObject filed = new JsonObject();
            filed.addProperty("reporter", reporter);
            filed.addProperty("object_id", objectId);
            filed.addProperty("owner_id", String.valueOf(request.param("owner_id")));
            filed.addProperty("report_type", type);
            filed.addProperty("reason", reason);
            filed.addProperty("report_desc", String.valueOf(request.param("report_desc")));
            reports.add(filed);
        }
        return status(0, "");
    }

    private static Response status(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status_code", code);
        json.addProperty("status_message", message);
        return Response.json(json);
    }

    /**
     * The H5 report page: the reasons, a description, and a submit button that files the report and hands
     * the result to the app through the bridge's close method ({"submit_result": status_code}).
     */
    static Response reportPage(Request request, Store store) {
        String objectId = html(request.param("object_id"));
        String ownerId = html(request.param("owner_id"));
        String type = html(request.param("report_type"));
        StringBuilder reasons = new StringBuilder();
        for (JsonElement element : store.list("report_reasons")) {
            JsonObject reason = element.getAsJsonObject();
            reasons.append("<label><input type=\"radio\" name=\"reason\" value=\"")
                    .append(reason.get("reason_type_id").getAsInt()).append("\">")
                    .append(html(reason.get("text").getAsString())).append("</label><br>\n");
        }
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Report</title></head><body>\n"
                + "<form id=\"report\" data-object-id=\"" + objectId + "\" data-owner-id=\"" + ownerId
                + "\" data-report-type=\"" + type + "\">\n" + reasons
                + "<textarea id=\"desc\" maxlength=\"200\"></textarea>\n"
                + "<button type=\"button\" id=\"submit\" onclick=\"submitReport()\">Submit</button>\n"
                + "</form>\n<script>\n"
                + "function submitReport() {\n"
                + "  var reason = document.querySelector('input[name=reason]:checked');\n"
                + "  if (!reason) { return; }\n"
                + "  var form = document.getElementById('report').dataset;\n"
                + "  var body = 'object_id=' + encodeURIComponent(form.objectId) + '&owner_id=' + encodeURIComponent(form.ownerId)\n"
                + "      + '&report_type=' + encodeURIComponent(form.reportType) + '&reason=' + reason.value\n"
                + "      + '&report_desc=' + encodeURIComponent(document.getElementById('desc').value) + '&uri=';\n"
                + "  fetch('/aweme/v1/aweme/feedback/', {method: 'POST', credentials: 'include',\n"
                + "      headers: {'Content-Type': 'application/x-www-form-urlencoded'}, body: body})\n"
                + "    .then(function (r) { return r.json(); })\n"
                + "    .then(function (j) {\n"
                + "      window.bytedance.call(JSON.stringify({func: 'close', params: {submit_result: j.status_code}}));\n"
                + "    });\n"
                + "}\n</script>\n</body></html>\n";
        return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
