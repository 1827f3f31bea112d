/*
 * An immutable event holding one string, stored as given; a null value is not rejected.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * Posted when the feed moves to another item; value is the request id of the item now shown.
 */
public class FeedEvent {
    public final String value;

    public FeedEvent(String value) {
        this.value = value;
    }
}
