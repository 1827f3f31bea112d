/*
 * Shows one image aweme in the profile grid: a thumbnail cover, a like or play count and a
 * private-status lock icon, without the recommend badge the video holder has. The constructor
 * looks up the views and sends cover clicks to the listener with the currently bound item. bind
 * stores the aweme and updates the count and lock, loading the cover at once only when asked.
 * Otherwise updateCover reaches the private bindCover later. release stops any cover animation.
 */
package com.ss.android.ugc.aweme.profile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.ui.AnimatedImageView;
import com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.ImageInfo;
import com.ss.android.ugc.aweme.feed.model.Statistics;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public final class ImageViewHolder extends AbsAwemeViewHolder {
    private Context context;
    /**
     * Passed to the action listener with each click.
     */
    String eventType;
    private TextView playCountView;
    private ImageView video_locked;

    @Override
    public final void release() {
        tryStopAnimation();
    }

    /**
     * Public route to the private bindCover, for loading the cover after a bind that skipped it.
     */
    public final void updateCover() {
        MethodTracer.enter(31110L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "updateCover", false);
        bindCover();
        MethodTracer.exit(31110L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "updateCover", false);
    }

    public ImageViewHolder(View view, String eventType, OnAwemeActionListener onAwemeActionListener) {
        super(view);
        MethodTracer.enter(31103L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "<init>", false);
        this.context = view.getContext();
        this.eventType = eventType;
        this.imageView = (AnimatedImageView) view.findViewById(R.id.cover);
        this.playCountView = (TextView) view.findViewById(R.id.tv_play_count);
        this.video_locked = (ImageView) view.findViewById(R.id.video_locked);
        // Reads item at click time, so the report follows the latest bind; before any bind, clicks
        // are ignored.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MethodTracer.enter(31088L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder$1", "onClick", false);
                if (ImageViewHolder.this.item == null) {
                    MethodTracer.exit(31088L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder$1", "onClick", false);
                    return;
                }
                if (onAwemeActionListener != null) {
                    onAwemeActionListener.onAwemeAction(view, ImageViewHolder.this.item, ImageViewHolder.this.eventType);
                }
                MethodTracer.exit(31088L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder$1", "onClick", false);
            }
        });
        // Hooks the base class's animation listener to the cover view.
        this.imageView.setAnimationListener(this.animationListener);
        MethodTracer.exit(31103L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "<init>", false);
    }

    protected final void bind(Aweme aweme, boolean loadCover, boolean showPlayCount, int displayMode) {
        MethodTracer.enter(31177L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bind", false);
        // A null aweme leaves the previous item and views of this reused holder in place.
        if (aweme == null) {
            MethodTracer.exit(31177L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bind", false);
            return;
        }
        this.item = aweme;
        Statistics statistics = aweme.getStatistics();
        MethodTracer.enter(31224L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "setPrivateStatus", false);
        // Lock rules match the video holder: displayMode 0, a true cached preference,
        // showPlayCount and a nonzero private status must all hold. Statuses 1 and 2 pick icons;
        // other nonzero values show the view with its existing image.
        boolean booleanValue = SharePrefCache.inst().getPrivateAwemeAvailable().getCache().booleanValue();
        if (displayMode == 0 && booleanValue && showPlayCount && aweme.getStatus().getPrivateStatus() != 0) {
            this.video_locked.setVisibility(View.VISIBLE);
            if (aweme.getStatus().getPrivateStatus() == 1) {
                this.video_locked.setImageResource(R.drawable.group_8_copy_2);
            } else if (aweme.getStatus().getPrivateStatus() == 2) {
                this.video_locked.setImageResource(R.drawable.icon_home_justfriend_30);
            }
        } else {
            this.video_locked.setVisibility(View.GONE);
        }
        MethodTracer.exit(31224L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "setPrivateStatus", false);
        // Example: showPlayCount false, or displayMode 1, shows the like count with its icon;
        // showPlayCount true with displayMode 0 or 2 shows the play count. Either count is skipped
        // when statistics are null.
        if (!showPlayCount || !(displayMode == 0 || displayMode == 2)) {
            this.playCountView.setVisibility(View.VISIBLE);
            Drawable likeIcon = ContextCompat.getDrawable(this.context, R.drawable.icon_home_likenum);
            this.playCountView.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
            if (statistics != null) {
                this.playCountView.setText(DisplayCountFormatter.getDisplayCount(aweme.getStatistics().getDiggCount()));
            }
        } else {
            this.playCountView.setVisibility(View.VISIBLE);
            if (statistics != null) {
                this.playCountView.setText(DisplayCountFormatter.getDisplayCount(aweme.getStatistics().getPlayCount()));
            }
        }
        // loadCover is the adapter's hasFirstItemCallback flag.
        if (loadCover) {
            bindCover();
        }
        MethodTracer.exit(31177L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bind", false);
    }

    /**
     * Reads the bound item, so it does nothing before the first successful bind.
     */
    private void bindCover() {
        MethodTracer.enter(31279L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bindCover", false);
        if (this.item == null) {
            MethodTracer.exit(31279L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bindCover", false);
            return;
        }
        List imageInfos = this.item.getImageInfos();
        // A null or empty image list, or a null first entry, leaves the cover unchanged; only the
        // first image is used.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            ImageInfo imageInfo = (ImageInfo) imageInfos.get(0);
            if (imageInfo != null) {
                // Requests the label thumbnail at the view's current size, which is 0 by 0 until
                // the view has been laid out.
                ImageLoader.bindImage(this.imageView, imageInfo.getLabelThumb(), this.imageView.getWidth(), this.imageView.getHeight());
            }
        }
        MethodTracer.exit(31279L, "com.ss.android.ugc.aweme.profile.adapter.ImageViewHolder", "bindCover", false);
    }
}
