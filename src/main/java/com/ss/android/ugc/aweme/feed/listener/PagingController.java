/*
 * Callbacks to report loading state, ask whether more pages exist, and fetch them.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface PagingController {

    void onLoadingChanged(boolean loading);

    boolean hasMore();

    void loadMore();
}
