/*
 * A Gson model whose fields are filled from the annotated JSON keys; it has only getters, so its
 * values come from deserialization alone.
 */
package com.ss.android.ugc.aweme.challenge.model;

import com.google.gson.annotations.SerializedName;

/**
 * A challenge (hashtag).
 */
public class Challenge {
    @SerializedName("challenge_name")
    private String challengeName;

    @SerializedName("desc")
    private String desc;

    @SerializedName("challenge_profile_url")
    private String challengeProfileUrl;

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("display_count")
    private long displayCount;

    public String getChallengeName() {
        return challengeName;
    }

    public String getDesc() {
        return desc;
    }

    public String getChallengeProfileUrl() {
        return challengeProfileUrl;
    }

    public long getDisplayCount() {
        return displayCount;
    }
}
