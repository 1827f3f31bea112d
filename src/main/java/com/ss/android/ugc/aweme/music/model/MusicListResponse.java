package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import java.util.List;

/**
 * One page of the videos that use a music.
 */
public class MusicListResponse extends BaseResponse {
    @SerializedName("aweme_list")
    private List<Aweme> items;

    @SerializedName("cursor")
    private long cursor;

    @SerializedName("has_more")
    private int hasMore;

    public List<Aweme> getItems() {
        return items;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getHasMore() {
        return hasMore;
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
}
