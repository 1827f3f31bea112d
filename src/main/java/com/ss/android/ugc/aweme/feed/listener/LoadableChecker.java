/*
 * Single query that reports whether another page may be requested.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface LoadableChecker {
    boolean canLoadMore();
}
