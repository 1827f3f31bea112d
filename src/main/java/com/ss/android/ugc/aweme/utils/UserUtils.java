/*
 * Derives privacy, block and list-visibility answers from a User's fields and the signed-in user
 * id. Each method returns false on a null user and is wrapped in MethodTracer calls.
 */
package com.ss.android.ugc.aweme.utils;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class UserUtils {
    public static boolean isPrivateAccount(User user, boolean isSelf) {
        MethodTracer.onEnter(30137L, "com.ss.android.ugc.aweme.utils.UserUtils", "isPrivateAccount", false);
        // True only for a non-null secret account viewed by someone else with follow status
        // neither 1 nor 2. For example, a secret user with status 0 gives true, and the same user
        // with status 2 gives false.
        boolean isPrivate = (user == null || isSelf || user.getFollowStatus() == 1 || user.getFollowStatus() == 2 || !user.isSecret()) ? false : true;
        MethodTracer.onExit(30137L, "com.ss.android.ugc.aweme.utils.UserUtils", "isPrivateAccount", false);
        return isPrivate;
    }

    public static boolean isBlockRelation(User user) {
        MethodTracer.onEnter(30199L, "com.ss.android.ugc.aweme.utils.UserUtils", "isBlockRelation", false);
        // Either the field or the accessor being set counts as a block.
        boolean blocked = user != null && (user.isBlock || user.isBlocked());
        MethodTracer.onExit(30199L, "com.ss.android.ugc.aweme.utils.UserUtils", "isBlockRelation", false);
        return blocked;
    }

    public static boolean isFollowingFollowerSelfVisible(User user) {
        MethodTracer.onEnter(30268L, "com.ss.android.ugc.aweme.utils.UserUtils", "isFollowingFollowerSelfVisible", false);
        boolean visible = false;
        if (!(user == null || user.getGeneralPermission() == null)) {
            // TextUtils.equals treats two null ids as equal, so the user's own profile gives
            // false. Only another user whose toast value is 1 gives true.
            if (!TextUtils.equals(user.getUid(), UserManager.inst().getCurUserId())) {
                visible = user.getGeneralPermission().getFollowingFollowerListToast() == 1;
            }
            MethodTracer.onExit(30268L, "com.ss.android.ugc.aweme.utils.UserUtils", "isFollowingFollowerSelfVisible", false);
            return visible;
        }
        MethodTracer.onExit(30268L, "com.ss.android.ugc.aweme.utils.UserUtils", "isFollowingFollowerSelfVisible", false);
        return false;
    }
}
