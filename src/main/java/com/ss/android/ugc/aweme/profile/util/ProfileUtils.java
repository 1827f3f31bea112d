/*
 * Static helper with no instances that picks which of a User's follower figures a profile header
 * displays; user must not be null, since both branches read it.
 */
package com.ss.android.ugc.aweme.profile.util;

import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.ui.FansUtils;

/**
 * What a profile header shows.
 */
public final class ProfileUtils {
    private ProfileUtils() {
    }

    /**
     * The followers on every platform when the fans count is shown, else the followers here.
     */
    public static int getFollowerCount(User user) {
        return FansUtils.showFansCount(user) ? user.getFansCount() : user.getFollowerCount();
    }
}
