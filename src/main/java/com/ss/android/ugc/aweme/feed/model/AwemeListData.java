/*
 * One parsed page of awemes: the item list, the cursor for the next request, the server's request
 * id for the page, and two int flags. isHasMore and isRefreshClear turn the flags into booleans by
 * comparing them strictly with 1, so a value of 2 reads as false.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import java.util.List;

/**
 * One page of a feed or of a user's videos. hasMore is 1 while more pages follow.
 */
public class AwemeListData extends BaseResponse {
    /**
     * Null when the response has no aweme_list key, so readers must check it before iterating.
     */
    @SerializedName("aweme_list")
    public List<Aweme> items;

    @SerializedName("cursor")
    public long cursor;

    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("rid")
    public String requestId;

    @SerializedName("refresh_clear")
    public int refreshClear;

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only 1 means more pages follow.
     */
    public boolean isHasMore() {
        return hasMore == 1;
    }

    /**
     * Only 1 asks the client to drop what it holds before showing this page.
     */
    public boolean isRefreshClear() {
        return refreshClear == 1;
    }
}
