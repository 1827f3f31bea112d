/*
 * Gson answer model that adds the challenge key to the base response fields; getChallenge is null
 * when the answer has no challenge.
 */
package com.ss.android.ugc.aweme.carplay.challenge.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.challenge.model.Challenge;

public class ChallengeDetail extends BaseResponse {
    @SerializedName("challenge")
    private Challenge challenge;

    public Challenge getChallenge() {
        return challenge;
    }
}
