/*
 * Pairs a position with an arbitrary payload object, both set at construction.
 */
package com.ss.android.ugc.aweme.challenge.data;

public final class ChallengeTag {
    private int position;
    private Object payload;

    public ChallengeTag(int position, Object payload) {
        this.position = position;
        this.payload = payload;
    }
}
