/*
 * Generic RecyclerView holder whose rows carry an AnimatedImageView, forwarding attach state,
 * user-visibility hints and animation start and stop to that view. The adapter calls setAttached
 * on attach and detach, then tryStopAnimation after detach. bind resets the image view's visible
 * hint to false, and setUserVisibleHint changes it later. checkDynamicCover tests whether a
 * UrlModel has any non-empty URL, and isAllowDynamicCover refreshes the shared
 * NetworkManager.networkType cache before answering. Subclasses must assign imageView before these
 * calls and implement release.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.AnimatedImageView;
import com.ss.android.ugc.aweme.framework.manager.NetworkManager;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class AnimatedViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Bound data object, public and read directly by subclasses; nothing in this class assigns it.
     */
    public T item;
    /**
     * bind, setAttached, setUserVisibleHint, tryStartAnimation and tryStopAnimation all
     * dereference this, so a subclass must assign it first or those calls throw
     * NullPointerException.
     */
    protected AnimatedImageView imageView;

    protected boolean attached;

    public final boolean isAttached() {
        return this.attached;
    }

    /**
     * Base binding only clears the image view's visible hint; overrides that call super keep that
     * reset.
     */
    protected void bind(T t, int itemPosition) {
        MethodTracer.enter(17703L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder", "bind", false);
        this.imageView.setUserVisibleHint(false);
        MethodTracer.exit(17703L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder", "bind", false);
    }

    public AnimatedViewHolder(View view) {
        super(view);
    }

    /**
     * Forwards the flag to the image view, which the adapter toggles on window attach and detach.
     */
    public final void setAttached(boolean z) {
        MethodTracer.enter(17704L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder", "setAttached",
                false);
        this.imageView.setAttached(z);
        MethodTracer.exit(17704L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder", "setAttached",
                false);
    }

    public final void setUserVisibleHint(boolean z) {
        MethodTracer.enter(17705L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "setUserVisibleHint", false);
        this.imageView.setUserVisibleHint(z);
        MethodTracer.exit(17705L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "setUserVisibleHint", false);
    }

    public final boolean isAllowDynamicCover() {
        MethodTracer.enter(17706L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "isAllowDynamicCover", false);
        Context context = this.itemView.getContext();
        MethodTracer.enter(31785L, "com.ss.android.ugc.aweme.framework.manager.NetworkManager", "isWifi", false);
        // Repeats NetworkManager's wifi check: the static cache is filled on first use and queried
        // again whenever it holds NONE, so an offline reading is not kept once a network appears.
        if (NetworkManager.networkType == null || NetworkManager.networkType == NetworkUtils.NetworkType.NONE) {
            NetworkManager.networkType = NetworkUtils.getNetworkType(context);
        }
        NetworkUtils.NetworkType networkType = NetworkManager.networkType;
        NetworkUtils.NetworkType wifiNetwork = NetworkUtils.NetworkType.WIFI;
        MethodTracer.exit(31785L, "com.ss.android.ugc.aweme.framework.manager.NetworkManager", "isWifi", false);
        MethodTracer.exit(17706L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "isAllowDynamicCover", false);
        // The cached network type is refreshed, but dynamic covers stay disabled regardless of it.
        return false;
    }

    /**
     * True only when the model exists, its list is non-null and non-empty, and at least one entry
     * is non-empty. Example: ["", null, "u"] returns true at the third entry, while ["", null]
     * returns false.
     */
    public static boolean checkDynamicCover(UrlModel urlModel) {
        MethodTracer.enter(17707L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "checkDyNamicCover", false);
        // Null model, null list and empty list all give false before the loop.
        if (urlModel == null || urlModel.getUrlList() == null || urlModel.getUrlList().isEmpty()) {
            MethodTracer.exit(17707L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                    "checkDyNamicCover", false);
            return false;
        }
        for (String str : urlModel.getUrlList()) {
            if (!TextUtils.isEmpty(str)) {
                MethodTracer.exit(17707L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                        "checkDyNamicCover", false);
                return true;
            }
        }
        MethodTracer.exit(17707L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "checkDyNamicCover", false);
        return false;
    }

    /**
     * Delegates straight to the image view's own tryStartAnimation.
     */
    public final void tryStartAnimation() {
        MethodTracer.enter(17708L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "tryStartAnimation", false);
        this.imageView.tryStartAnimation();
        MethodTracer.exit(17708L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "tryStartAnimation", false);
    }

    /**
     * Stops the animation by going to the image view's controller and listener field directly
     * rather than calling its tryStopAnimation.
     */
    public final void tryStopAnimation() {
        MethodTracer.enter(17709L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "tryStopAnimation", false);
        AnimatedImageView imageView = this.imageView;
        MethodTracer.enter(10891L, "com.ss.android.ugc.aweme.base.ui.AnimatedImageView", "tryStopAnimation", false);
        // Without a controller there is no animatable, so nothing is stopped and no callback
        // fires.
        if (imageView.getController() != null) {
            Animatable animatable = imageView.getController().getAnimatable();
            // Only a running animation is stopped, so the stopped callback fires once per actual
            // stop and not on repeated calls.
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
                // The listener sits behind a reference that may be null or return null from get;
                // either case skips the callback.
                if (imageView.mAnimationListener != null && imageView.mAnimationListener.get() != null) {
                    imageView.mAnimationListener.get().stopped();
                }
            }
        }
        MethodTracer.exit(10891L, "com.ss.android.ugc.aweme.base.ui.AnimatedImageView", "tryStopAnimation", false);
        MethodTracer.exit(17709L, "com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder",
                "tryStopAnimation", false);
    }

    /**
     * Subclasses free their own resources here; nothing in this class calls it.
     */
    public abstract void release();
}
