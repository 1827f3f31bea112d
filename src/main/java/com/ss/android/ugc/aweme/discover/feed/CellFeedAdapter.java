/*
 * Inflates one search cell per aweme and binds it through CellFeedViewHolder, passing the page
 * type and action listener into each holder so that taps can be reported. When a holder of view
 * type 0 attaches, the base adapter handles it first and then it is forwarded to the attach
 * listener.
 */
package com.ss.android.ugc.aweme.discover.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.aweme.common.adapter.AwemeListAdapter;
import com.ss.android.ugc.aweme.common.list.ViewAttachListener;
import com.ss.android.ugc.aweme.common.presenter.AdapterListener;

/**
 * The cells of a search grid. Each cell attached to the window is reported to the attach listener
 * (for its show event); taps go to the action listener with the page type.
 */
public class CellFeedAdapter extends AwemeListAdapter {
    private final ViewAttachListener attachListener;
    private final String pageType;
    private final OnAwemeActionListener actionListener;
    private final AdapterListener adapterListener;
    /** The grid's place among the pages, for the show events. */
    private final int position;
    /** The name of the list in its logs. */
    public String label;

    public CellFeedAdapter(ViewAttachListener attachListener, String pageType, OnAwemeActionListener actionListener,
                           AdapterListener adapterListener, int position) {
        this.attachListener = attachListener;
        this.pageType = pageType;
        this.actionListener = actionListener;
        this.adapterListener = adapterListener;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cell, parent, false);
        // Every basic holder is a CellFeedViewHolder with the same page type and listener, which
        // the cast in the bind step relies on.
        return new CellFeedViewHolder(view, pageType, actionListener);
    }

    @Override
    public void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CellFeedViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders of view type 0 are forwarded, so rows the base adapter gives other types
        // are not reported; a null attach listener turns reporting off.
        if (holder.getItemViewType() == 0 && attachListener != null) {
            attachListener.onViewAttachedToWindow(holder);
        }
    }
}
