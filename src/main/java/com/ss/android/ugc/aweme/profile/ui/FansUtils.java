/*
 * Decides whether a user's profile shows the fans card and prepares the follower-platform list
 * behind it. showFansCard adds a commerce-level check on top of showFansCount. showFansCount
 * requires more than 10 fans and at least two platform entries left after updateFollowerList drops
 * those without fans. getAwemeFollowerDetail picks the first entry whose package name equals a
 * fixed literal. A null user or an empty list always leads to a false, empty or null result, and
 * every return is paired with a MethodTracer exit.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FansUtils {

  public static boolean showFansCard(User user) {
    MethodTracer.enter(30888L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCard", false);
    if (user == null) {
      MethodTracer.exit(30888L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCard", false);
      return false;
    }
    // The commerce level must be 0 or below; a user at level 1 never gets the card, whatever their
    // fans.
    boolean shouldShow = user.getCommerceUserLevel() <= 0 && showFansCount(user);
    MethodTracer.exit(30888L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCard", false);
    return shouldShow;
  }

  public static boolean showFansCount(User user) {
    MethodTracer.enter(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
    if (user == null) {
      MethodTracer.exit(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
      return false;
    }
    // The limit is exclusive: exactly 10 fans hides the card, while 11 moves on to the list
    // checks.
    if (user.getFansCount() <= 10) {
      MethodTracer.exit(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
      return false;
    }
    if (CollectionUtils.isEmpty(user.getFollowerDetailList())) {
      MethodTracer.exit(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
      return false;
    }
    List<FollowerDetail> filterFollowers = updateFollowerList(user.getFollowerDetailList());
    if (CollectionUtils.isEmpty(filterFollowers)) {
      MethodTracer.exit(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
      return false;
    }

    // For example, three entries with counts 5, 0 and 8 filter down to two, which is enough to
    // show. A single remaining entry hides the card.
    boolean shouldShow = filterFollowers.size() > 1;
    MethodTracer.exit(30960L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "showFansCount", false);
    return shouldShow;
  }

  public static List<FollowerDetail> updateFollowerList(List<FollowerDetail> followers) {
    MethodTracer.enter(31223L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "updateFollowerList", false);
    // A new list is always returned, so the caller's list is never changed by the removal below.
    List<FollowerDetail> result = new ArrayList<>();
    if (CollectionUtils.isEmpty(followers)) {
      MethodTracer.exit(31223L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "updateFollowerList", false);
      return result;
    }
    result.clear();
    result.addAll(followers);
    Iterator<FollowerDetail> followerDetailIterator = result.iterator();
    while (followerDetailIterator.hasNext()) {
      FollowerDetail detail = followerDetailIterator.next();
      // Entries with zero or negative counts are removed, while null entries are kept and pass
      // through.
      if (detail != null && detail.getFansCount() <= 0) {
        followerDetailIterator.remove();
      }
    }
    MethodTracer.exit(31223L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "updateFollowerList", false);
    return result;
  }

  public static FollowerDetail getAwemeFollowerDetail(List<FollowerDetail> followers) {
    MethodTracer.enter(31265L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "getAwemeFollowerDetail", false);
    if (CollectionUtils.isEmpty(followers)) {
      MethodTracer.exit(31265L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "getAwemeFollowerDetail", false);
      return null;
    }
    // The first match wins and later entries with the same package are ignored. TextUtils.equals
    // also accepts a null package name without throwing.
    for (FollowerDetail detail : followers) {
      if (detail != null && TextUtils.equals(detail.getPackageName(), "com.ss.android.ugc.aweme")) {
        MethodTracer.exit(31265L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "getAwemeFollowerDetail", false);
        return detail;
      }
    }
    MethodTracer.exit(31265L, "com.ss.android.ugc.aweme.profile.ui.FansUtils", "getAwemeFollowerDetail", false);
    return null;
  }
}
