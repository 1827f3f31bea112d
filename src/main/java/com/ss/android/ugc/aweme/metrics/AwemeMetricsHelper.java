/*
 * Turns a possibly null aweme into its aid or author uid and never returns null.
 */
package com.ss.android.ugc.aweme.metrics;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Ids of an aweme for the metrics events: "" for a missing aweme or author.
 */
public final class AwemeMetricsHelper {
    private AwemeMetricsHelper() {
    }

    public static String getGroupId(Aweme aweme) {
        // A null aweme and a null aid both give the empty string.
        return aweme == null || aweme.getAid() == null ? "" : aweme.getAid();
    }

    public static String getAuthorId(Aweme aweme) {
        return aweme == null || aweme.getAuthorUid() == null ? "" : aweme.getAuthorUid();
    }
}
