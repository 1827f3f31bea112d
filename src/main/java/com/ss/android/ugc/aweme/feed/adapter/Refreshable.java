package com.ss.android.ugc.aweme.feed.adapter;

/**
 * Single no-argument, no-result hook; implementers decide what a refresh reloads.
 */
public interface Refreshable {
    void refresh();
}
