/*
 * Holds a single count value for challenge requests.
 */
package com.ss.android.ugc.aweme.challenge.data;

public final class ChallengeParams {
    public int count;
}
