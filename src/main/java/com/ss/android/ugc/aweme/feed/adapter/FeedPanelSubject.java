/*
 * Registration of FeedItemObserver items; the implementer decides how the calls reach them.
 */
package com.ss.android.ugc.aweme.feed.adapter;

/**
 * The panel whose page resume and pause the feed items follow.
 */
public interface FeedPanelSubject {
    void register(FeedItemObserver observer);

    void unregister(FeedItemObserver observer);
}
