/*
 * The adapter calls loadMore after switching its footer to loading.
 */
package com.ss.android.ugc.aweme.common.adapter;

/**
 * Asked for the next page when a list's footer comes into view or its error is tapped.
 */
public interface LoadMoreListener {
    void loadMore();
}
