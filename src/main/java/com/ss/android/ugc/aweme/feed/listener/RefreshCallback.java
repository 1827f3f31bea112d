/*
 * Single hook with no argument and no result, called to refresh.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface RefreshCallback {
    void refresh();
}
