package com.ss.android.ugc.aweme.feed.adapter;

/**
 * The component of a feed fragment that drives its video items (the video panel).
 */
public interface VideoControlComponent extends FeedPanelSubject {
}
