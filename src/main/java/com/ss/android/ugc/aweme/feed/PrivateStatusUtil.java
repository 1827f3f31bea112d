/*
 * Null-tolerant checks of an Aweme's privacy status code and its author's follow status; each
 * returns false when the Aweme or the nested object is missing.
 */
package com.ss.android.ugc.aweme.feed;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public final class PrivateStatusUtil {

  public static boolean isFriendVisible(Aweme aweme) {
    return aweme != null && aweme.getStatus() != null && aweme.getStatus().getPrivateStatus() == 2;
  }

  /**
   * 私密:私密可见status
   */
  public static boolean isPrivate(Aweme aweme) {
    return aweme != null && aweme.getStatus() != null && aweme.getStatus().getPrivateStatus() == 1;
  }

  public static boolean isFriends(Aweme aweme) {
    return aweme != null && aweme.getAuthor() != null &&
        aweme.getAuthor().getFollowStatus() == 2;
  }
}
