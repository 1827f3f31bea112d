/*
 * A single callback for items that react to a progress value set by their position in the list.
 */
package com.ss.android.ugc.aweme.feed.adapter;

/**
 * A list item that fades with its position: progress 0 at the top offset, 1 at the bottom offset.
 */
public interface GradualViewHolder {
    void onGradualProgress(float progress);
}
