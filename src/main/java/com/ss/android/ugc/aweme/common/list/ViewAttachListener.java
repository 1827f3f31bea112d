/*
 * Implementations receive the holder whose item view was just attached to the window.
 */
package com.ss.android.ugc.aweme.common.list;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a list item's view is attached to the window.
 */
public interface ViewAttachListener {
    void onViewAttachedToWindow(RecyclerView.ViewHolder holder);
}
