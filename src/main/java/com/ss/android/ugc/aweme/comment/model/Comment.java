/*
 * A Gson model with public fields filled from the annotated JSON keys; replyComments nests further
 * Comment objects the same way. Identity rests on cid alone, so a set or map treats copies of one
 * comment with different text or counts as one entry.
 */
package com.ss.android.ugc.aweme.comment.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import java.util.List;

/**
 * One comment. createTime is in seconds; userDigged is 1 when the current user liked it. Two comments
 * are equal when they have the same cid.
 */
public class Comment {
    @SerializedName("cid")
    public String cid;

    @SerializedName("aweme_id")
    public String awemeId;

    @SerializedName("text")
    public String text;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("digg_count")
    public int diggCount;

    @SerializedName("user_digged")
    public int userDigged;

    @SerializedName("user")
    public User author;

    @SerializedName("text_extra")
    public List<TextExtraStruct> textExtras;

    @SerializedName("label_text")
    public String labelText;

    @SerializedName("label_type")
    public int labelType;

    @SerializedName("reply_comment")
    public List<Comment> replyComments;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Comment)) {
            return false;
        }
        String other = ((Comment) obj).cid;
        // Two comments without a cid are equal to each other, but never to one that has a cid.
        return cid != null ? cid.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null cid hashes to 0, the same for every comment that lacks one.
        return cid != null ? cid.hashCode() : 0;
    }
}
