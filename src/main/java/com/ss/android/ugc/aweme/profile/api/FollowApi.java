/*
 * Sends a follow or unfollow request for one user as a GET to the follow endpoint and returns the
 * parsed status. The two-argument overload passes -1 as the source, which the three-argument form
 * treats as absent, and every returned status is stamped with the requested user id.
 */
package com.ss.android.ugc.aweme.profile.api;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class FollowApi {
    public static FollowStatus follow(final String userId, final int followType) {
        MethodTracer.enter(31070L, "com.ss.android.ugc.aweme.profile.api.FollowApi", "follow", false);
        FollowStatus followStatus = follow(userId, followType, -1);
        MethodTracer.exit(31070L, "com.ss.android.ugc.aweme.profile.api.FollowApi", "follow", false);
        return followStatus;
    }

    public static FollowStatus follow(final String userId, final int followType, final int from) {
        MethodTracer.enter(31128L, "com.ss.android.ugc.aweme.profile.api.FollowApi", "follow", false);
        UrlBuilder builder = new UrlBuilder("https://aweme.snssdk.com/aweme/v1/commit/follow/user/");
        builder.addParam("user_id", userId);
        builder.addParam("type", followType);
        // Only -1 leaves the from parameter out; any other value, including 0, is sent.
        if (from != -1) {
            builder.addParam("from", from);
        }
        FollowStatus followStatus = Api.executeGetJSONObject(builder.toString(), FollowStatus.class, null);
        // Overwrites any user id parsed from the response with the argument, so FollowPresenter
        // can key FollowStateManager by it.
        followStatus.setUserId(userId);
        MethodTracer.exit(31128L, "com.ss.android.ugc.aweme.profile.api.FollowApi", "follow", false);
        return followStatus;
    }
}
