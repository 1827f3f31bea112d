/*
 * Differs from the list package's listener only by its method name.
 */
package com.ss.android.ugc.aweme.common.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a list item's view is attached.
 */
public interface ViewAttachListener {
    void onViewAttached(RecyclerView.ViewHolder holder);
}
