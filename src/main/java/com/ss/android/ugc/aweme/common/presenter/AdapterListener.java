/*
 * Implementations get positions and a raw List, so they cast its elements themselves.
 */
package com.ss.android.ugc.aweme.common.presenter;

import java.util.List;

/**
 * Told when an item leaves the list or the list is replaced.
 */
public interface AdapterListener {
    void onItemDeleted(int position);

    void onListUpdated(List list, int position);
}
