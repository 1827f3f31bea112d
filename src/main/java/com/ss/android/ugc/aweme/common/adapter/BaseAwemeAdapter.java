/*
 * Lays out the item rows at positions 0 to n-1 and, while showFooter is true, one footer row at
 * position n. footerStatus decides both whether that footer exists and what it shows.
 * setFooterStatus hides the footer for none and otherwise inserts or rebinds it, and bindFooter
 * turns the status into the LoadingStatusView's state. Subclasses supply only the item rows,
 * through the Basic methods, and must keep their item types different from TYPE_FOOTER.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a load-more footer. Subclasses make and bind the item rows; the footer, a
 * LoadingStatusView at the end while shown, tells whether the next page is loading, missing or
 * failed, and a tap on its error asks the load-more listener again. The items are readable as
 * items and mItems.
 */
public abstract class BaseAwemeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the footer type apart from the item types a subclass returns, as
     * long as none of them uses this value.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> items = new ArrayList<>();
    /**
     * Aliases the same list as items; setData reassigns both together, and anything that reassigns
     * only one of them splits them.
     */
    protected List<T> mItems = items;
    protected boolean showFooter;
    protected LoadMoreListener mLoadMoreListener;
    /**
     * Read only when a footer holder is created, so a new color reaches only footers made after
     * the change.
     */
    private int footerColor = 0x80FFFFFF;
    private int footerStatus = LoadingStatusView.STATUS_NONE;

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getBasicItemCount() {
        return items.size();
    }

    public int getBasicItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the items with a copy of the list; null empties it.
     */
    public void setData(List<T> data) {
        // Copies the list so later changes to the caller's list do not reach the adapter without a
        // notification.
        items = mItems = data != null ? new ArrayList<>(data) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Taken before addAll: with 10 items and 5 new ones, rows 10 to 14 are reported as
        // inserted and the footer moves to 15.
        int start = getBasicItemCount();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setFooterColor(int color) {
        footerColor = color;
    }

    public void showLoadMoreLoading() {
        setFooterStatus(LoadingStatusView.STATUS_LOADING);
    }

    public void showLoadMore() {
        showLoadMoreLoading();
    }

    public void showLoadMoreError() {
        setFooterStatus(LoadingStatusView.STATUS_ERROR);
    }

    public void showLoadMoreEmpty() {
        setFooterStatus(LoadingStatusView.STATUS_EMPTY);
    }

    public void showNoMore() {
        showLoadMoreEmpty();
    }

    /**
     * The next page has arrived: the footer shows nothing until the next request.
     */
    public void finishLoading() {
        setFooterStatus(LoadingStatusView.STATUS_NONE);
    }

    public void resetLoadMoreState() {
        finishLoading();
    }

    public void setShowFooter(boolean show) {
        // Notifies only on a real change, since removing a footer row that is not there would
        // report a row that doesn't exist.
        if (show != showFooter) {
            showFooter = show;
            onShowFooterChanged(show);
        }
    }

    protected void onShowFooterChanged(boolean show) {
        if (show) {
            // The footer sits right after the items, so with 10 items it is inserted or removed at
            // position 10.
            notifyItemInserted(getBasicItemCount());
        } else {
            notifyItemRemoved(getBasicItemCount());
        }
    }

    /**
     * The footer row's height in pixels: 50dp unless a subclass says otherwise.
     */
    public int getLoadMoreHeight(View parent) {
        // Converts dp to pixels and truncates; at a density of 2.0 this gives 100.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                parent.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position == getBasicItemCount()) {
            return TYPE_FOOTER;
        }
        return getBasicItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        }
        return onCreateBasicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter(holder);
        } else {
            onBindBasicViewHolder(holder, position);
        }
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        LoadingStatusView footer = new LoadingStatusView(parent.getContext());
        footer.setBuilder(new LoadingStatusView.Builder(parent.getContext())
                .setTextColor(footerColor)
                .setEmptyText(R.string.cur_no_more)
                .setErrorText(R.string.load_status_error, v -> {
                    if (mLoadMoreListener != null) {
                        showLoadMoreLoading();
                        mLoadMoreListener.loadMore();
                    }
                }));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getLoadMoreHeight(parent)));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    public void bindFooter(RecyclerView.ViewHolder holder) {
        // A subclass footer that is not a LoadingStatusView is left as it is.
        if (!(holder.itemView instanceof LoadingStatusView)) {
            return;
        }
        LoadingStatusView footer = (LoadingStatusView) holder.itemView;
        switch (footerStatus) {
            case LoadingStatusView.STATUS_LOADING:
                footer.showLoading();
                break;
            case LoadingStatusView.STATUS_EMPTY:
                footer.showEmpty();
                break;
            case LoadingStatusView.STATUS_ERROR:
                footer.showError();
                break;
            // STATUS_NONE and any unknown status reset the footer.
            default:
                footer.reset();
                break;
        }
    }

    private void setFooterStatus(int status) {
        // Stored before the footer is inserted or changed, since the bind that follows reads it.
        footerStatus = status;
        if (status == LoadingStatusView.STATUS_NONE) {
            setShowFooter(false);
            return;
        }
        // A visible footer is rebound in place; a hidden one is inserted, which binds it with the
        // new status.
        if (showFooter) {
            notifyItemChanged(getBasicItemCount());
        } else {
            setShowFooter(true);
        }
    }
}
