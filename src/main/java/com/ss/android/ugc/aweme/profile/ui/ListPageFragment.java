/*
 * Base for fragments that show one paged list. bindList wires a RecyclerView, an adapter and the
 * status text, and the DataCallback methods then route each result or state to them. hasMore gates
 * further loading: the scroll listener clears it before calling loadMore, and each result sets it
 * from the server's answer. A failed load-more sets it back to true, so the next scroll to the end
 * retries. bindList must run before any callback, because statusView and listAdapter are null
 * until then.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;

import java.util.List;

/**
 * A page of one paged list (a layout with recycler_view and status_text): each page of the list goes to the
 * adapter, the loading, empty and error states to the status text, and the next page is asked for when the list
 * is scrolled to its end while more can be loaded.
 */
public abstract class ListPageFragment<T> extends BaseFragment implements DataCallback<T> {
    protected TextView statusView;
    private BaseAwemeAdapter<T> listAdapter;
    private boolean hasMore;

    protected abstract void loadMore();

    protected abstract int getEmptyText();

    protected final void bindList(View view, RecyclerView.LayoutManager layoutManager, BaseAwemeAdapter<T> adapter) {
        statusView = view.findViewById(R.id.status_text);
        listAdapter = adapter;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. Clearing
                // hasMore first stops the many scroll events of one fling from each sending a
                // request.
                if (hasMore && !list.canScrollVertically(1)) {
                    hasMore = false;
                    loadMore();
                }
            }
        });
    }

    protected final void showStatus(int textRes) {
        statusView.setText(textRes);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshResult(List<T> list, boolean hasMore) {
        // A refresh result hides any loading, empty or error text left from before.
        statusView.setVisibility(View.GONE);
        this.hasMore = hasMore;
        listAdapter.setData(list);
    }

    @Override
    public void onLoadMoreResult(List<T> list, boolean hasMore) {
        this.hasMore = hasMore;
        listAdapter.setData(list);
    }

    @Override
    public void onLoadLatestResult(List<T> list, boolean hasMore) {
        onRefreshResult(list, hasMore);
    }

    @Override
    public void showLoading() {
        showStatus(R.string.loading);
    }

    @Override
    public void showLoadMoreLoading() {
    }

    @Override
    public void showLoadLatestLoading() {
    }

    @Override
    public void showLoadEmpty() {
        // Clears rows left from an earlier load so the empty text is not shown over stale items.
        listAdapter.setData(null);
        showStatus(getEmptyText());
    }

    @Override
    public void showLoadError(Exception e) {
        showStatus(R.string.load_failed);
        ExceptionUtils.handleException(getContext(), e);
    }

    @Override
    public void showLoadMoreError(Exception e) {
        hasMore = true;
        ExceptionUtils.handleException(getContext(), e);
    }

    @Override
    public void showLoadLatestError(Exception e) {
        showLoadError(e);
    }
}
