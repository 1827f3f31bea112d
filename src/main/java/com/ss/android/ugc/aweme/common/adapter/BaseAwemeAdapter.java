package com.ss.android.ugc.aweme.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over {@link #items} with an optional footer row after them (shown while more is
 * loading). Subclasses work on the basic rows only: the footer position and type are kept apart.
 */
public abstract class BaseAwemeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = -1;

    protected List<T> items = new ArrayList<>();
    protected boolean showFooter;

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getBasicItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getBasicItemViewType(int position) {
        return 0;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public void setData(List<T> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * The videos shown, for adapters of videos.
     */
    public List getAwemeList() {
        return null;
    }

    public void setShowFooter(boolean show) {
        if (show != showFooter) {
            showFooter = show;
            onShowFooterChanged(show);
        }
    }

    protected void onShowFooterChanged(boolean show) {
        if (show) {
            notifyItemInserted(getBasicItemCount());
        } else {
            notifyItemRemoved(getBasicItemCount());
        }
    }

    /**
     * The last load brought nothing more: the footer goes.
     */
    public void showLoadMoreEmpty() {
        setShowFooter(false);
    }

    @Override
    public final int getItemCount() {
        return getBasicItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (showFooter && position == getBasicItemCount()) {
            return TYPE_FOOTER;
        }
        return getBasicItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progress) {
            };
        }
        return onCreateBasicViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindBasicViewHolder(holder, position);
        }
    }
}
