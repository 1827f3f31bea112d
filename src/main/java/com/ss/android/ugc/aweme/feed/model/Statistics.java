/*
 * Gson counters of an aweme: comments, likes (digg) and plays. Only the comment and like counts
 * have setters, so code can adjust them locally, as LikePresenter does with the like count after a
 * like succeeds.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

public class Statistics {
    @SerializedName("comment_count")
    private int comemntCount;

    @SerializedName("digg_count")
    private int diggCount;

    @SerializedName("play_count")
    private int playCount;

    public int getComemntCount() {
        return comemntCount;
    }

    public void setComemntCount(int comemntCount) {
        this.comemntCount = comemntCount;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getPlayCount() {
        return playCount;
    }
}
