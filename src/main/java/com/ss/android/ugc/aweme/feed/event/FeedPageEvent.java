/*
 * An immutable event carrying one aweme. Because the value can be null, receivers must check it
 * before use.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Posted when a feed page is shown or resumed, with the aweme on it (null when there is none).
 */
public class FeedPageEvent {
    public final Aweme aweme;

    public FeedPageEvent(Aweme aweme) {
        this.aweme = aweme;
    }
}
