/*
 * A mutable event. The constructor sets show, and finished stays false until a sender sets it.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * show: the feed is shown again (true) or hidden (false). finished: a refresh of the list has ended.
 */
public class FeedRefreshEvent {
    public boolean show;
    public boolean finished;

    public FeedRefreshEvent(boolean show) {
        this.show = show;
    }
}
