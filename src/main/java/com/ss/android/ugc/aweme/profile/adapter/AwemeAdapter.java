/*
 * Feeds a RecyclerView grid of awemes, with an optional header row at position 0 that shifts every
 * item position by one. getBasicItemViewType picks type 2 for image awemes.
 * onCreateBasicViewHolder turns type 2 into an ImageViewHolder on the item_image layout and every
 * other type into an AwemeViewHolder on item_aweme. onBindBasicViewHolder then hands each holder
 * its aweme together with the display flags given at construction. hasFirstItemCallback both tells
 * holders to load covers during binding and gates the attach callback.
 */
package com.ss.android.ugc.aweme.profile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter;
import com.ss.android.ugc.aweme.common.listener.ViewAttachListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public final class AwemeAdapter extends AnimatedAdapter {
    /**
     * Optional callback run from onViewAttachedToWindow; may be null.
     */
    private ViewAttachListener attachListener;
    OnAwemeActionListener itemClickListener;
    protected int displayMode;
    protected String eventType;
    /**
     * Passed to each holder's bind as its loadCover argument, so covers load during binding only
     * while this is true.
     */
    public boolean hasFirstItemCallback = false;
    /**
     * Count, view type and binding all offset positions by this flag, so it must match whether a
     * header row is actually shown.
     */
    boolean hasHeader = false;
    boolean showPlayCount;

    @Override
    public final void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int i) {
        MethodTracer.enter(31280L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onBindBasicViewHolder", false);
        if (this.hasHeader && i == 0) {
            // The header position has no aweme to bind.
        } else if (getItemViewType(i) != 2) {
            ((AwemeViewHolder) holder).bind(this.items.get(this.hasHeader ? i - 1 : i), this.hasFirstItemCallback, this.showPlayCount, this.displayMode);
        } else {
            ((ImageViewHolder) holder).bind(this.items.get(this.hasHeader ? i - 1 : i), this.hasFirstItemCallback, this.showPlayCount, this.displayMode);
        }
        MethodTracer.exit(31280L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onBindBasicViewHolder", false);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        MethodTracer.enter(31546L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onViewAttachedToWindow", false);
        super.onViewAttachedToWindow(holder);
        // Fires only when hasFirstItemCallback is set, the holder's view type is 0 and a listener was
        // supplied.
        if (this.hasFirstItemCallback && holder.getItemViewType() == 0 && this.attachListener != null) {
            this.attachListener.onViewAttached(holder);
        }
        MethodTracer.exit(31546L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onViewAttachedToWindow", false);
    }

    @Override
    public final int getBasicItemCount() {
        MethodTracer.enter(31370L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemCount", false);
        // Example: 9 awemes plus a header report 10 rows.
        int count = this.hasHeader ? super.getBasicItemCount() + 1 : super.getBasicItemCount();
        MethodTracer.exit(31370L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemCount", false);
        return count;
    }

    @Override
    public final int getBasicItemViewType(int i) {
        MethodTracer.enter(31422L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemViewType", false);
        if (this.hasHeader && i == 0) {
            MethodTracer.exit(31422L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemViewType", false);
            return 1;
        }
        MethodTracer.enter(31500L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getAweme", false);
        // A missing list or an out-of-range index gives a null aweme, which is still passed to
        // AwemeUtils.isImageAweme.
        int index = this.hasHeader ? i - 1 : i;
        Aweme aweme = this.items != null && index >= 0 && index < this.items.size() ? this.items.get(index) : null;
        MethodTracer.exit(31500L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getAweme", false);
        if (AwemeUtils.isImageAweme(aweme)) {
            MethodTracer.exit(31422L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemViewType", false);
            return 2;
        }
        // Non-image awemes take whatever type AnimatedAdapter assigns.
        int viewType = super.getBasicItemViewType(i);
        MethodTracer.exit(31422L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "getBasicItemViewType", false);
        return viewType;
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter shows.
     */
    public final List<Aweme> getAwemeList() {
        return this.items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup viewGroup, int viewType) {
        MethodTracer.enter(31346L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onCreateBasicViewHolder", false);
        // The header type 1 also reaches this branch and gets an AwemeViewHolder, though binding
        // skips position 0.
        if (viewType != 2) {
            // Inflated with attachToRoot false so the RecyclerView adds the view itself; eventType
            // and the listener are handed on for click reporting.
            AwemeViewHolder awemeViewHolder = new AwemeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_aweme, viewGroup, false), this.eventType, this.itemClickListener);
            MethodTracer.exit(31346L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onCreateBasicViewHolder", false);
            return awemeViewHolder;
        }
        ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false), this.eventType, this.itemClickListener);
        MethodTracer.exit(31346L, "com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter", "onCreateBasicViewHolder", false);
        return imageViewHolder;
    }

    /**
     * hasHeader and hasFirstItemCallback start false and must be set separately.
     */
    public AwemeAdapter(String eventType, boolean showPlayCount, int displayMode, OnAwemeActionListener onAwemeActionListener, ViewAttachListener viewAttachListener) {
        this.eventType = eventType;
        this.itemClickListener = onAwemeActionListener;
        this.showPlayCount = showPlayCount;
        this.displayMode = displayMode;
        this.attachListener = viewAttachListener;
    }
}
