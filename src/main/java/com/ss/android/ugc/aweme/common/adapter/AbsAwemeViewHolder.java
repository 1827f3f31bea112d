/*
 * Base holder for feed items of type Aweme, built on AnimatedViewHolder's attach, visibility and
 * animation forwarding, with getAweme exposing the bound item.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.View;

import com.ss.android.ugc.aweme.base.ui.listener.AnimationCallback;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class AbsAwemeViewHolder extends AnimatedViewHolder<Aweme> {

    /**
     * Animation callback kept for subclasses; the constructor always assigns it, so it is non-null
     * after construction.
     */
    protected AnimationCallback animationListener;

    public AbsAwemeViewHolder(View itemView) {
        super(itemView);
        MethodTracer.enter(17681L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder", "<init>", false);
        // The started and stopped callbacks only record tracer entry and exit, so this listener
        // does no work of its own.
        this.animationListener = new AnimationCallback() {
            @Override
            public final void started() {
                MethodTracer.enter(17679L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder$1",
                        "started", false);
                MethodTracer.exit(17679L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder$1",
                        "started", false);
            }

            @Override
            public final void stopped() {
                MethodTracer.enter(17680L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder$1",
                        "stopped", false);
                MethodTracer.exit(17680L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder$1",
                        "stopped", false);
            }
        };
        MethodTracer.exit(17681L, "com.ss.android.ugc.aweme.common.adapter.AbsAwemeViewHolder", "<init>", false);
    }

    /**
     * Returns the inherited item field as stored, null if nothing has been assigned to it.
     */
    public final Aweme getAweme() {
        return this.item;
    }
}
