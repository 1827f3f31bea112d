/*
 * An immutable event carrying the aweme whose author was followed, stored without checks.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * The follow animation of an item's author has ended.
 */
public class FollowEvent {
    public final Aweme aweme;

    public FollowEvent(Aweme aweme) {
        this.aweme = aweme;
    }
}
