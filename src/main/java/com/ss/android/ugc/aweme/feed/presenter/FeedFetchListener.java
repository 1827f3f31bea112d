/*
 * Callback interface with one method, called with a boolean when a feed fetch changes state.
 */
package com.ss.android.ugc.aweme.feed.presenter;

/**
 * Hears when a feed fetch starts and ends. loading is true while the fetch is a silent one (a preload
 * of the next page), which the panel shows without its own spinner or page jump.
 */
public interface FeedFetchListener {
    void onRequestStateChanged(boolean loading);
}
