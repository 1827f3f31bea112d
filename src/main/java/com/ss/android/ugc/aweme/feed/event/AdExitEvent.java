package com.ss.android.ugc.aweme.feed.event;

/**
 * The raw-ad overlay was left; the feed may move on to the next item.
 */
public class AdExitEvent {
}
