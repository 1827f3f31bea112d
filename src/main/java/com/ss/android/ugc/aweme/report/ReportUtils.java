/*
 * Reports whether a feed item is a vote item by reading its risk model's isVote flag.
 */
package com.ss.android.ugc.aweme.report;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ReportUtils {
    public static boolean isVoteAweme(Aweme aweme) {
        MethodTracer.enter(30929L, "com.ss.android.ugc.aweme.report.ReportUtils", "isVoteAweme", false);
        boolean isVote;
        // The null checks run first, so a null item or risk model yields false instead of
        // throwing.
        if (aweme == null || aweme.getAwemeRiskModel() == null || !aweme.getAwemeRiskModel().isVote()) {
            isVote = false;
        } else {
            isVote = true;
        }
        MethodTracer.exit(30929L, "com.ss.android.ugc.aweme.report.ReportUtils", "isVoteAweme", false);
        return isVote;
    }
}
