/*
 * Base of the ad parts, holding the logging ids as boxed Longs. A reader that unboxes a missing id
 * gets a NullPointerException.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * The ids an ad event is logged with. Either may be absent (null).
 */
public class FeedAdInfo {
    @SerializedName("creative_id")
    private Long creativeId;

    @SerializedName("group_id")
    private Long groupId;

    public Long getCreativeId() {
        return creativeId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
