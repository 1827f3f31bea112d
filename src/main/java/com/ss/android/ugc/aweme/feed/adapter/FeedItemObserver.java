/*
 * Items registered with a FeedPanelSubject implement these two callbacks.
 */
package com.ss.android.ugc.aweme.feed.adapter;

/**
 * A feed item that follows its page: the page was shown again or left.
 */
public interface FeedItemObserver {
    void onPageResume();

    void onPagePause();
}
