/*
 * Adapter base for Aweme lists that ties holder attachment to animation state and offers lookup
 * and update helpers over the inherited items list. When a holder of view type 0 attaches, its
 * image view is marked attached. On detach it is marked detached and any running animation is
 * stopped, so rows leaving the window do not keep animating. getPosition finds an item by aid, and
 * syncFollowStatus copies a follow status onto every matching author, both reading the same items
 * list.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public abstract class AnimatedAdapter extends BaseAwemeAdapter<Aweme> {
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        MethodTracer.enter(17698L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter",
                "onViewAttachedToWindow", false);
        super.onViewAttachedToWindow(viewHolder);
        // Holders of view type 0 must be AnimatedViewHolder instances, or this cast throws
        // ClassCastException. Every other holder is left untouched.
        if (viewHolder.getItemViewType() == 0) {
            AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder) viewHolder;
            animatedViewHolder.setAttached(true);
            Logger.d(AnimatedAdapter.class.getSimpleName(), "attach: " + animatedViewHolder.hashCode());
        }
        MethodTracer.exit(17698L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter",
                "onViewAttachedToWindow", false);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        MethodTracer.enter(17699L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter",
                "onViewDetachedFromWindow", false);
        super.onViewDetachedFromWindow(viewHolder);
        // Same view-type rule as attach: only type 0 holders are cast, and the attach flag is
        // cleared before the animation is stopped.
        if (viewHolder.getItemViewType() == 0) {
            AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder) viewHolder;
            animatedViewHolder.setAttached(false);
            animatedViewHolder.tryStopAnimation();
        }
        MethodTracer.exit(17699L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter",
                "onViewDetachedFromWindow", false);
    }

    /**
     * Returns the inherited list reference itself, so changes made through it change the adapter's
     * data.
     */
    public final List<Aweme> getAwemes() {
        return this.items;
    }

    /**
     * Linear scan returning the index of the first item whose aid equals str, or -1. Example:
     * items [A with aid "1", null, B with aid "2"] and str "2" skips the null and returns 2.
     */
    public final int getPosition(String str) {
        MethodTracer.enter(17700L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "getPosition", false);
        // A null or empty list, or a null or empty str, returns -1 before any looping.
        if (this.items == null || this.items.isEmpty() || TextUtils.isEmpty(str)) {
            MethodTracer.exit(17700L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "getPosition", false);
            return -1;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            Aweme aweme = this.items.get(i);
            // Null entries are skipped rather than ending the search.
            if (aweme != null && StringUtils.equal(str, aweme.getAid())) {
                MethodTracer.exit(17700L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "getPosition",
                        false);
                return i;
            }
        }
        MethodTracer.exit(17700L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "getPosition", false);
        return -1;
    }

    /**
     * Writes the status into every author whose uid matches, across all items and not just the
     * first match, changing the shared User objects in place; this method itself makes no adapter
     * notify call.
     */
    public final void syncFollowStatus(FollowStatus followStatus) {
        MethodTracer.enter(17701L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "syncFollowStatus",
                false);
        // Does nothing when the list is null or empty, the status is null, or its user id is null
        // or empty.
        if (this.items != null && !this.items.isEmpty() && followStatus != null && !TextUtils.isEmpty(followStatus.getUserId())) {
            for (Aweme aweme : this.items) {
                if (aweme != null) {
                    User author = aweme.getAuthor();
                    // equals is called on the non-empty user id, so a null author uid simply fails
                    // to match.
                    if (author != null && followStatus.getUserId().equals(author.getUid())) {
                        author.setFollowStatus(followStatus.getFollowStatus());
                    }
                }
            }
        }
        MethodTracer.exit(17701L, "com.ss.android.ugc.aweme.common.adapter.AnimatedAdapter", "syncFollowStatus",
                false);
    }
}
