package com.ss.android.ugc.aweme.following.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The fans card row: it scrolls only when the cards do not all fit (card type 7).
 */
public final class FollowerCardViewHolder$1 extends LinearLayoutManager {
    private final FollowerCardViewHolder holder;

    public FollowerCardViewHolder$1(FollowerCardViewHolder holder, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.holder = holder;
    }

    @Override
    public boolean canScrollHorizontally() {
        return holder.columnCount == 7 && super.canScrollHorizontally();
    }
}
