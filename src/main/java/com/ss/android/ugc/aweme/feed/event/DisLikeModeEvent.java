/*
 * An immutable event with the same enabled, fromUser and type fields as DisLikeEvent but no tab,
 * set by one constructor.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * As DisLikeEvent, for the fresh and nearby feeds.
 */
public class DisLikeModeEvent {
    public final boolean enabled;
    public final boolean fromUser;
    public final int type;

    public DisLikeModeEvent(boolean enabled, boolean fromUser, int type) {
        this.enabled = enabled;
        this.fromUser = fromUser;
        this.type = type;
    }
}
