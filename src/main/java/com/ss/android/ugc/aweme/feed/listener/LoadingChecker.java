/*
 * Single query that reports whether a load is currently running.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface LoadingChecker {
    boolean isLoading();
}
