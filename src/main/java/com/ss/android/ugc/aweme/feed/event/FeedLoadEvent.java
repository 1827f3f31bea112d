/*
 * The same shape as FeedFetchEvent: one final source string set by the constructor.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * Asks a feed to load its latest items; from names the feed ("from_full_recommend").
 */
public class FeedLoadEvent {
    public final String from;

    public FeedLoadEvent(String from) {
        this.from = from;
    }
}
