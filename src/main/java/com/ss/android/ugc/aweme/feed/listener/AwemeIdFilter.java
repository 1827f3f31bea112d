package com.ss.android.ugc.aweme.feed.listener;

/**
 * Returning true means the item with this aid is to be skipped.
 */
public interface AwemeIdFilter {
    boolean shouldSkip(String aid);
}
