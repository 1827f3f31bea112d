/*
 * Plays an animated cover only while two flags are true, one set by setAttached and one by
 * setUserVisibleHint. Each setter tries to start when given true and to stop when given false.
 * playDynamicCover builds a controller with autoplay off. Its final-image callback calls
 * tryStartAnimation, so a cover that finishes loading while the view is hidden stays still until
 * both flags are true. Stopping ignores the flags and halts any running animation. Each actual
 * start or stop is reported to the listener while it is still reachable.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.listener.AnimationCallback;

import java.lang.ref.WeakReference;

/**
 * Image view whose animated image (a dynamic cover) plays only while the view is attached to its
 * list and visible to the user. The animation listener is held weakly.
 */
public class AnimatedImageView extends RemoteImageView {
    /**
     * Held weakly so this view does not keep the listener alive; once the listener has been
     * collected, starts and stops go unreported.
     */
    public WeakReference<AnimationCallback> mAnimationListener;
    /**
     * Both flags start false, so nothing plays until both setters have been called with true.
     */
    private boolean mAttached;
    private boolean mUserVisibleHint;

    public AnimatedImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle, int width) {
        super(context, attrs, defStyle, width);
    }

    public void setAnimationListener(AnimationCallback callback) {
        // A null callback clears the field instead of wrapping null, so the null check before
        // get() covers both cases.
        mAnimationListener = callback == null ? null : new WeakReference<>(callback);
    }

    public void setAttached(boolean attached) {
        mAttached = attached;
        if (attached) {
            tryStartAnimation();
        } else {
            tryStopAnimation();
        }
    }

    public void setUserVisibleHint(boolean visible) {
        mUserVisibleHint = visible;
        if (visible) {
            tryStartAnimation();
        } else {
            tryStopAnimation();
        }
    }

    /**
     * Starts the loaded animation when the view is attached and visible and it is not running.
     */
    public void tryStartAnimation() {
        // A null controller means no image has been set yet, so there is nothing to start.
        if (!mAttached || !mUserVisibleHint || getController() == null) {
            return;
        }
        Animatable animatable = getController().getAnimatable();
        // The isRunning check keeps a repeated call from restarting a playing animation or
        // reporting started twice.
        if (animatable != null && !animatable.isRunning()) {
            animatable.start();
            AnimationCallback callback = mAnimationListener != null ? mAnimationListener.get() : null;
            if (callback != null) {
                callback.started();
            }
        }
    }

    /**
     * Clearing either flag is enough to stop, so the flags are not checked here.
     */
    private void tryStopAnimation() {
        if (getController() == null) {
            return;
        }
        Animatable animatable = getController().getAnimatable();
        // Only a running animation is stopped and reported, so repeated calls do not send stopped
        // again.
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
            AnimationCallback callback = mAnimationListener != null ? mAnimationListener.get() : null;
            if (callback != null) {
                callback.stopped();
            }
        }
    }

    /**
     * Loads the first non-empty URL of the model; once the image is set it starts playing if the
     * view is attached and visible. A model with no URL leaves the current image.
     */
    public void playDynamicCover(UrlModel urlModel) {
        // A null model or URL list leaves the current controller and image untouched.
        if (urlModel == null || urlModel.getUrlList() == null) {
            return;
        }
        String url = null;
        // TextUtils.isEmpty is true for null and for "", so for the list ["", null, "u"] the loop
        // picks "u".
        for (String candidate : urlModel.getUrlList()) {
            if (!TextUtils.isEmpty(candidate)) {
                url = candidate;
                break;
            }
        }
        if (url == null) {
            return;
        }
        // The current controller is passed as the old one so Fresco can reuse it. Autoplay is off
        // so the two flags, not decoding, decide when playback begins.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(getController())
                .setAutoPlayAnimations(false)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // The animatable only exists once the final image is set, so the start
                        // attempt is made here and succeeds only if the view is attached and
                        // visible at that moment.
                        tryStartAnimation();
                    }
                })
                .build();
        setController(controller);
    }
}
