/*
 * bind sets the held aweme and shows its static cover, then resets the lazy-loaded state so a
 * later loadLazyContent can swap in the dynamic cover. The click listener set once in the
 * constructor reads the aweme at tap time, so a reused holder always reports the aweme it was last
 * bound to. release stops any cover animation that is running.
 */
package com.ss.android.ugc.aweme.discover.feed;

import android.view.View;

import com.bytedance.common.utility.j;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.aweme.feed.adapter.FeedViewHolder;
import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * A cell of the search grid: the video's cover. A tap opens the video, or shows video_deleted for a
 * deleted one. The animated cover loads lazily, once the cell is shown.
 */
public class CellFeedViewHolder extends FeedViewHolder {
    private final String pageType;
    private final OnAwemeActionListener listener;

    public CellFeedViewHolder(View itemView, String pageType, OnAwemeActionListener listener) {
        super(itemView);
        this.pageType = pageType;
        this.listener = listener;
        this.imageView = itemView.findViewById(R.id.cell_cover);
        itemView.setOnClickListener(v -> {
            // A holder with no aweme ignores taps.
            Aweme aweme = getAweme();
            if (aweme == null) {
                return;
            }
            if (aweme.getStatus() != null && aweme.getStatus().isDelete()) {
                j.a(v.getContext(), R.string.video_deleted);
                return;
            }
            if (this.listener != null) {
                this.listener.onAwemeAction(v, aweme, this.pageType);
            }
        });
    }

    public void bind(Aweme aweme, int position) {
        item = aweme;
        super.bind(aweme, position);
        // Reset on every bind, so a reused holder does not carry the lazy-loaded state of the
        // aweme it showed before.
        setLazyLoaded(false);
        // With no video the cover is not rebound at all.
        if (aweme.getVideo() != null) {
            ImageLoader.bindImage(imageView, aweme.getVideo().getCover());
        }
    }

    @Override
    public void loadLazyContent() {
        Aweme aweme = getAweme();
        // The dynamic cover replaces the static one only when the video exists, dynamic covers are
        // allowed and checkDynamicCover accepts this one; otherwise the cover from bind stays.
        if (aweme != null && aweme.getVideo() != null && isAllowDynamicCover()
                && checkDynamicCover(aweme.getVideo().getDynamicCover())) {
            ImageLoader.bindImage(imageView, aweme.getVideo().getDynamicCover());
        }
    }

    @Override
    public void release() {
        tryStopAnimation();
    }
}
