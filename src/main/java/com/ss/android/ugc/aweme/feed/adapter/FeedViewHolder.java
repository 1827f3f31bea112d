/*
 * Base grid cell that tracks whether its lazy content was loaded. The flag starts false,
 * loadLazyContent is the subclass hook, and callers mark the cell through setLazyLoaded so the
 * content loads once.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.view.View;

import com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder;
import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * A cell of an aweme grid whose heavier content (the dynamic cover) loads once the cell is shown.
 */
public abstract class FeedViewHolder extends AbsAwemeViewHolder {
    private boolean lazyLoaded;

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isLazyLoaded() {
        return lazyLoaded;
    }

    public void setLazyLoaded(boolean lazyLoaded) {
        this.lazyLoaded = lazyLoaded;
    }

    public abstract void loadLazyContent();

    /** The value of the cell's show event: its aid, or "" without an aweme. */
    public String getEventValue() {
        Aweme aweme = getAweme();
        // A null aweme or a null aid both give "", so the value is never null.
        return aweme == null || aweme.getAid() == null ? "" : aweme.getAid();
    }
}
