/*
 * Gson fills these public fields from the annotated keys on top of what BaseResponse holds; fields
 * missing from the JSON keep their defaults, such as false for hasMore and 0 for total.
 */
package com.ss.android.ugc.aweme.comment.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import java.util.List;

/**
 * One page of comments.
 */
public class CommentListResponse extends BaseResponse {
    @SerializedName("comments")
    public List<Comment> comments;

    @SerializedName("cursor")
    public long cursor;

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("total")
    public int total;

    @SerializedName("message_type")
    public int messageType;

    @SerializedName("message")
    public String message;
}
