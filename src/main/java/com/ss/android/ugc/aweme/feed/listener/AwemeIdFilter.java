package com.ss.android.ugc.aweme.feed.listener;

/**
 * Drops the item with this aid from the list; true when it was there.
 */
public interface AwemeIdFilter {
    boolean deleteItem(String aid);
}
