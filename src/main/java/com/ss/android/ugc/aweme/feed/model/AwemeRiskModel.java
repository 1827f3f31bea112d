/*
 * A pair of risk flags as Gson parses them. Both are primitive booleans, so a missing key reads as
 * false.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Risk flags of an aweme: warn shows the warning bar, vote marks a video under user review.
 */
public class AwemeRiskModel {
    @SerializedName("warn")
    private boolean warn;

    @SerializedName("vote")
    private boolean vote;

    public boolean isWarn() {
        return warn;
    }

    public boolean isVote() {
        return vote;
    }
}
