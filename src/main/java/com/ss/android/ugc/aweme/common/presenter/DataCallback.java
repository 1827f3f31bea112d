/*
 * Lists what a presenter tells a paged list's view. The three failure methods default to the
 * matching show...Error method, so a view overrides them only to handle a failure some other way
 * than showing the error.
 */
package com.ss.android.ugc.aweme.common.presenter;

import com.ss.android.ugc.aweme.common.BaseView;

import java.util.List;

/**
 * The view of a paged list: told the items after a refresh, a next page or newer items, and the
 * loading, empty and error states of each.
 */
public interface DataCallback<T> extends BaseView {
    void onRefreshResult(List<T> list, boolean hasMore);

    void onLoadMoreResult(List<T> list, boolean hasMore);

    void onLoadLatestResult(List<T> list, boolean hasMore);

    void showLoading();

    void showLoadMoreLoading();

    void showLoadLatestLoading();

    void showLoadEmpty();

    void showLoadError(Exception e);

    void showLoadMoreError(Exception e);

    void showLoadLatestError(Exception e);

    default void onRefreshFailed(Exception e) {
        showLoadError(e);
    }

    default void onLoadMoreFailed(Exception e) {
        showLoadMoreError(e);
    }

    default void onLoadLatestFailed(Exception e) {
        showLoadLatestError(e);
    }
}
