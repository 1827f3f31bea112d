/*
 * Holds the follow_status integer that Gson reads from the reply; the user id travels with it only
 * on the client side.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

/**
 * Answer to a follow or unfollow request. userId is set by the client to the user it asked about.
 */
public class FollowStatus extends BaseResponse {
    @SerializedName("follow_status")
    private int followStatus;

    /**
     * Gson neither fills nor writes a transient field, so this stays null until setUserId is
     * called.
     */
    private transient String userId;

    public int getFollowStatus() {
        return followStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
