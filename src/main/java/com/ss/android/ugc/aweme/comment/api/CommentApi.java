/*
 * Static helpers with no state: each builds one request and hands it to Api together with the
 * class the reply is parsed into. List and digg put their values in the URL as query parameters,
 * while publish posts form pairs and passes "comment" with its class.
 */
package com.ss.android.ugc.aweme.comment.api;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.model.CommentListResponse;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment endpoints: a video's comments by cursor, publishing a comment (or a reply), and
 * digging one. Each call blocks; a server error code comes back as ApiServerException.
 */
public final class CommentApi {
    /**
     * Fixed full URLs; list and digg get their parameters appended by UrlBuilder.
     */
    private static final String LIST_URL = "https://aweme.snssdk.com/aweme/v1/comment/list/";
    private static final String PUBLISH_URL = "https://aweme.snssdk.com/aweme/v1/comment/publish/";
    private static final String DIGG_URL = "https://aweme.snssdk.com/aweme/v1/comment/digg/";

    private CommentApi() {
    }

    /**
     * One page of comments after cursor (0 for the first page).
     */
    public static CommentListResponse fetchCommentList(String awemeId, long cursor, int count) {
        UrlBuilder builder = new UrlBuilder(LIST_URL);
        builder.addParam("aweme_id", awemeId);
        builder.addParam("cursor", cursor);
        builder.addParam("count", count);
        return Api.executeGetJSONObject(builder.toString(), CommentListResponse.class, null);
    }

    /**
     * The published comment as the server stored it. replyId is null for a comment on the video.
     */
    public static Comment publishComment(String awemeId, String text, String replyId, List<TextExtraStruct> textExtras) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("aweme_id", awemeId));
        params.add(new NameValuePair("text", text));
        // reply_id is left out entirely, not sent empty, when replyId is null.
        if (replyId != null) {
            params.add(new NameValuePair("reply_id", replyId));
        }
        // text_extra is sent only with at least one entry, as a JSON array built by the shared
        // Gson.
        if (textExtras != null && !textExtras.isEmpty()) {
            params.add(new NameValuePair("text_extra", GsonHolder.gson.toJson(textExtras)));
        }
        return Api.executePostJSONObject(PUBLISH_URL, params, Comment.class, "comment");
    }

    /**
     * diggType "1" diggs the comment, "2" takes the digg back. Returns the comment's id.
     */
    public static String diggComment(String cid, String awemeId, String diggType) {
        UrlBuilder builder = new UrlBuilder(DIGG_URL);
        builder.addParam("cid", cid);
        builder.addParam("aweme_id", awemeId);
        builder.addParam("digg_type", diggType);
        // The reply is parsed as a String and then dropped; the returned id is just cid handed
        // back.
        Api.executeGetJSONObject(builder.toString(), String.class, null);
        return cid;
    }
}
