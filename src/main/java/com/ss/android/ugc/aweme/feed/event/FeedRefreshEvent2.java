package com.ss.android.ugc.aweme.feed.event;

/**
 * Posted when a refresh started from the navigation (a tap on the feed tab) has finished.
 */
public class FeedRefreshEvent2 {
}
