/*
 * Gson model of one span; absent keys leave start and end at 0 and the ids null. MentionTextView
 * reads start as inclusive and end as exclusive, so 0 and 3 cover the first three characters.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A mention (userId) or hashtag (hashTagId) span of a text, from start to end.
 */
public class TextExtraStruct {
    @SerializedName("start")
    private int start;

    @SerializedName("end")
    private int end;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("hashtag_id")
    private String hashTagId;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getUserId() {
        return userId;
    }

    public String getHashTagId() {
        return hashTagId;
    }
}
