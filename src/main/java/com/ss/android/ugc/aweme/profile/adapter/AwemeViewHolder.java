/*
 * Shows one video aweme in the profile grid: its cover, a like or play count, a recommend badge
 * and a private-status lock icon. The constructor looks up the views and routes cover clicks to
 * the listener with the currently bound item. bind records the aweme, updates every badge and
 * count, and loads the cover right away only when asked. Otherwise updateCover loads it later
 * through bindCover. release stops any cover animation.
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
import com.ss.android.ugc.aweme.feed.model.Statistics;
import com.ss.android.ugc.aweme.feed.model.Video;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class AwemeViewHolder extends AbsAwemeViewHolder {
    private Context context;
    /**
     * Handed back to the action listener on each click.
     */
    String eventType;
    private TextView playCountView;
    /**
     * Recommend badge, visible only when the aweme's rate is 0.
     */
    private ImageView recommendView;
    private ImageView video_locked;

    @Override
    public final void release() {
        tryStopAnimation();
    }

    /**
     * Public way to load the cover after a bind that skipped it.
     */
    public final void updateCover() {
        MethodTracer.enter(31112L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "updateCover", false);
        bindCover();
        MethodTracer.exit(31112L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "updateCover", false);
    }

    public AwemeViewHolder(View view, String eventType, OnAwemeActionListener onAwemeActionListener) {
        super(view);
        MethodTracer.enter(31107L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "<init>", false);
        this.context = view.getContext();
        this.eventType = eventType;
        this.imageView = (AnimatedImageView) view.findViewById(R.id.cover);
        this.playCountView = (TextView) view.findViewById(R.id.tv_play_count);
        this.recommendView=(ImageView)view.findViewById(R.id.iv_recommend);
        this.video_locked = (ImageView) view.findViewById(R.id.video_locked);
        // The listener reads item when clicked, not when built, so it reports whatever bind stored
        // last; clicks before the first bind do nothing.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MethodTracer.enter(31097L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder$1", "onClick", false);
                if (AwemeViewHolder.this.item == null) {
                    MethodTracer.exit(31097L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder$1", "onClick", false);
                    return;
                }
                if (onAwemeActionListener != null) {
                    onAwemeActionListener.onAwemeAction(view, AwemeViewHolder.this.item, AwemeViewHolder.this.eventType);
                }
                MethodTracer.exit(31097L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder$1", "onClick", false);
            }
        });
        this.imageView.setAnimationListener(this.animationListener);
        MethodTracer.exit(31107L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "<init>", false);
    }

    protected final void bind(Aweme aweme, boolean loadCover, boolean showPlayCount, int displayMode) {
        MethodTracer.enter(31191L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bind", false);
        // A null aweme returns early, keeping the previous item and view contents of this recycled
        // holder.
        if (aweme == null) {
            MethodTracer.exit(31191L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bind", false);
            return;
        }
        this.item = aweme;
        Statistics statistics = aweme.getStatistics();


        // Reset to GONE on every bind because holders are reused; without it a badge from an
        // earlier aweme would stay.
        recommendView.setVisibility(View.GONE);
        if(aweme.getRate()==0){
            this.recommendView.setVisibility(View.VISIBLE);
        }

        MethodTracer.enter(31240L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "setPrivateStatus", false);
        // The lock shows only when displayMode is 0, the cached preference is true, showPlayCount
        // is set and the private status is nonzero. Statuses 1 and 2 choose their icons; any other
        // nonzero status makes the view visible with the image it already held.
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
        MethodTracer.exit(31240L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "setPrivateStatus", false);
        // Example: showPlayCount true with displayMode 2 shows the play count; displayMode 1, or
        // showPlayCount false, shows the like count with the like icon instead.
        if (!showPlayCount || !(displayMode == 0 || displayMode == 2)) {
            this.playCountView.setVisibility(View.VISIBLE);
            Drawable likeIcon = ContextCompat.getDrawable(this.context, R.drawable.icon_home_likenum);
            this.playCountView.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
            if (statistics != null) {
                this.playCountView.setText(DisplayCountFormatter.getDisplayCount(aweme.getStatistics().getDiggCount()));
            } else {
                this.playCountView.setText("");
            }
        } else {
            this.playCountView.setVisibility(View.VISIBLE);
            if (statistics != null) {
                this.playCountView.setText(DisplayCountFormatter.getDisplayCount(aweme.getStatistics().getPlayCount()));
            }
        }
        // loadCover comes from the adapter's hasFirstItemCallback.
        if (loadCover) {
            bindCover();
        }
        MethodTracer.exit(31191L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bind", false);
    }

    /**
     * Reads the bound item, so bind must run first; without an item or a video nothing changes.
     */
    public final void bindCover() {
        MethodTracer.enter(31292L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bindCover", false);
        if (this.item == null) {
            MethodTracer.exit(31292L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bindCover", false);
            return;
        }
        Video video = this.item.getVideo();
        if (video != null) {
            // The dynamic cover plays only when the base class allows dynamic covers and
            // checkDynamicCover accepts it; otherwise the static cover is loaded through
            // ImageLoader.
            if (!isAllowDynamicCover() || !checkDynamicCover(video.getDynamicCover())) {
                ImageLoader.bindImage(this.imageView, video.getCover());
            } else {
                this.imageView.playDynamicCover(video.getDynamicCover());
                // Sets the base class's attached flag only on the dynamic-cover path.
                this.attached = true;
            }
        }
        MethodTracer.exit(31292L, "com.ss.android.ugc.aweme.profile.adapter.AwemeViewHolder", "bindCover", false);
    }
}
