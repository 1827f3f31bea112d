/*
 * Turns the comment list's load events into UI. First-page events drive the loading layout's
 * loading, error, empty and content states, and next-page events drive the adapter's footer.
 * Results reach the list through a cast of recyclerView's adapter, so it must be a
 * BaseAwemeAdapter of comments by the time results arrive; with no adapter they are dropped. Every
 * method tolerates a null layout or list.
 */
package com.ss.android.ugc.aweme.carplay.comment.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.ui.CommentLoadingLayout;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;

import java.util.List;

/**
 * Shows the comment list's states: the loading, empty and error views of the loading layout for
 * the first page, the list's footer for the next pages, and the comments themselves.
 */
public final class CommentViewDelegate {
    /**
     * These fields are public and re-read on every call, so the host can replace them after
     * construction.
     */
    public CommentLoadingLayout loadingLayout;
    public RecyclerView recyclerView;
    public String awemeId;
    private final Context context;

    public CommentViewDelegate(Context context, String awemeId, CommentLoadingLayout loadingLayout, RecyclerView recyclerView) {
        this.context = context;
        this.awemeId = awemeId;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    private BaseAwemeAdapter<Comment> adapter() {
        // Looked up on each call rather than cached, so an adapter set or replaced later is still
        // used; a missing list or adapter gives null.
        return recyclerView == null ? null : (BaseAwemeAdapter<Comment>) recyclerView.getAdapter();
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
    }

    /**
     * The first page failed: the error view, which retries when tapped; offline, also the toast.
     */
    public void showLoadError(Exception e) {
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
        // The toast appears only when offline; a failure while online shows just the error view.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.displayToast(context, R.string.network_unavailable);
        }
    }

    public void showLoadEmpty() {
        BaseAwemeAdapter<Comment> adapter = adapter();
        if (adapter != null) {
            // Clearing the data keeps rows from an earlier load from staying behind the empty
            // view.
            adapter.setData(null);
        }
        if (loadingLayout != null) {
            loadingLayout.showEmpty();
        }
    }

    public void onRefreshResult(List<Comment> comments, boolean hasMore) {
        if (loadingLayout != null) {
            // The content state is shown before the data is set, so the list is visible when its
            // rows arrive.
            loadingLayout.showContent();
        }
        BaseAwemeAdapter<Comment> adapter = adapter();
        if (adapter != null) {
            adapter.setData(comments);
            showFooter(adapter, hasMore);
        }
    }

    public void showLoadMoreLoading() {
        BaseAwemeAdapter<Comment> adapter = adapter();
        if (adapter != null) {
            adapter.showLoadMoreLoading();
        }
    }

    public void showLoadMoreError(Exception e) {
        BaseAwemeAdapter<Comment> adapter = adapter();
        if (adapter != null) {
            adapter.showLoadMoreError();
        }
    }

    /**
     * comments is the whole list so far (the model appends each page to it).
     */
    public void onLoadMoreResult(List<Comment> comments, boolean hasMore) {
        BaseAwemeAdapter<Comment> adapter = adapter();
        if (adapter != null) {
            // The whole list replaces the adapter's data, so no page is appended twice and rows
            // follow the model's order.
            adapter.setData(comments);
            showFooter(adapter, hasMore);
        }
    }

    public void showLoadLatestLoading() {
    }

    public void showLoadLatestError(Exception e) {
    }

    public void onLoadLatestResult(List<Comment> comments, boolean hasMore) {
        // Latest results take the same path as a next page, replacing the adapter's data with the
        // list given and setting the footer.
        onLoadMoreResult(comments, hasMore);
    }

    /**
     * More pages: no footer until the next request; none left: the "no more" footer.
     */
    private static void showFooter(BaseAwemeAdapter<Comment> adapter, boolean hasMore) {
        // A single-page list refreshed with hasMore false ends with the "no more" footer right
        // under its first page.
        if (hasMore) {
            adapter.resetLoadMoreState();
        } else {
            adapter.showLoadMoreEmpty();
        }
    }
}
