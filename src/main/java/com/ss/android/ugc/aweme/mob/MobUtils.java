/*
 * Gives the aid or author uid of an aweme, or the empty string whenever the aweme or the value is
 * null.
 */
package com.ss.android.ugc.aweme.mob;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Ids of an aweme for mob events: "" for a missing aweme or author.
 */
public final class MobUtils {
    private MobUtils() {
    }

    public static String getAid(Aweme aweme) {
        return aweme == null || aweme.getAid() == null ? "" : aweme.getAid();
    }

    public static String getAuthorId(Aweme aweme) {
        return aweme == null || aweme.getAuthorUid() == null ? "" : aweme.getAuthorUid();
    }
}
