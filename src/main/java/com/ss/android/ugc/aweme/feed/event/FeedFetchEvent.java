/*
 * An immutable event holding one source string, which receivers can compare with their own feed
 * name.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * Asks a feed to load its latest items; from names the feed ("from_full_teen").
 */
public class FeedFetchEvent {
    public final String from;

    public FeedFetchEvent(String from) {
        this.from = from;
    }
}
