/*
 * Adds two things to the animated adapter's item list: an insert of newer videos at the top,
 * notified as a range so the list animates it, and a linear search for a video by id.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

/**
 * A load-more list of videos, which can also take newer videos at its top and find a video by
 * id.
 */
public abstract class AwemeListAdapter extends AnimatedAdapter {
    /**
     * The name the video lists use for the adapter's LoadMoreListener.
     */
    public interface LoadMoreListener extends com.ss.android.ugc.aweme.common.adapter.LoadMoreListener {
    }

    /**
     * Puts the videos before the current ones.
     */
    public void addLatestData(List<Aweme> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Every existing row, the footer included, shifts down by the batch size; for example,
        // three new videos put the old first video at index 3.
        items.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    /**
     * The index of the video with this id, or -1.
     */
    public int getAwemePosition(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return -1;
        }
        // Returns the first match; null entries are skipped.
        for (int i = 0; i < items.size(); i++) {
            Aweme aweme = items.get(i);
            if (aweme != null && aid.equals(aweme.getAid())) {
                return i;
            }
        }
        return -1;
    }
}
