package com.ss.android.ugc.aweme.feed.event;

/**
 * Common type of the feed panel's events.
 */
public class FeedEventBase {
}
