/*
 * Gson model of a user's general_permission object; it exposes one integer, which is 0 when the
 * key is absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

public class GeneralPermission {
    @SerializedName("following_follower_list_toast")
    private int followingFollowerListToast;

    public int getFollowingFollowerListToast() {
        return followingFollowerListToast;
    }
}
