/*
 * Gson-mapped page of challenge awemes, with the paging cursor, an integer has-more flag and the
 * request id.
 */
package com.ss.android.ugc.aweme.challenge.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

public class ChallengeAwemeResponse extends BaseResponse {

    @SerializedName("aweme_list")
    public List<Aweme> awemeList;
    @SerializedName("cursor")
    public long         cursor;
    @SerializedName("has_more")
    public int          hasMore;
    @SerializedName("rid")
    public String       requestId;

    public final List<Aweme> getAwemeList() {
        return awemeList;
    }

    public final long getCursor() {
        return cursor;
    }

    public final void setCursor(long cursor) {
        this.cursor = cursor;
    }

    /**
     * Only the value 1 counts as more; 0 or any other value, such as 2, reads as false.
     */
    public final boolean isHasMore() {
        return hasMore == 1;
    }

    public final void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Raw flag, for callers that need the stored integer rather than its boolean reading.
     */
    public final int getHasMoreFlag() {
        return hasMore;
    }

    public final String getRequestId() {
        return requestId;
    }
}
