/*
 * Reports list changes by position; items is a raw List, so implementers cast its elements.
 */
package com.ss.android.ugc.aweme.common.callback;

import java.util.List;

/**
 * Told when an item leaves the list, or when items are loaded at a position.
 */
public interface ListDataCallback {
    void onItemDeleted(int position);

    void onItemsLoaded(List items, int position);
}
