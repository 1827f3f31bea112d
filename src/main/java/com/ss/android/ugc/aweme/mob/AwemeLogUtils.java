/*
 * Returns an aweme's aid or author uid, or the empty string when the aweme or that value is null,
 * so callers never get null.
 */
package com.ss.android.ugc.aweme.mob;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Log parameters of an aweme for analytics events: "" for a missing aweme or author.
 */
public final class AwemeLogUtils {
    private AwemeLogUtils() {
    }

    public static String getGroupId(Aweme aweme) {
        return aweme == null || aweme.getAid() == null ? "" : aweme.getAid();
    }

    public static String getAuthorId(Aweme aweme) {
        return aweme == null || aweme.getAuthorUid() == null ? "" : aweme.getAuthorUid();
    }
}
