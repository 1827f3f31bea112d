/*
 * An immutable event carrying the playing aweme. The constructor stores the reference without
 * copying or checking it.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Tells the full feed which aweme now plays, so it can allow or refuse seeking.
 */
public class FeedAwemeEvent {
    public final Aweme aweme;

    public FeedAwemeEvent(Aweme aweme) {
        this.aweme = aweme;
    }
}
