/*
 * A Lottie animation view that sets its image assets folder to "images" as it is built and adds
 * small wrappers to load, play and cancel animations by asset name. Both constructors run
 * useDefaultImageFolder after the superclass constructor, so images in an animation come from that
 * folder until setImageFolder or startAnimationWithFolder picks another. startAnimation loads and
 * plays in one call, and detaching from the window cancels any animation still running. Several
 * methods are wrapped in tracer enter and exit calls that carry a numeric id and a method label.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AnimationImageView extends LottieAnimationView {
    public AnimationImageView(Context context) {
        super(context);
        MethodTracer.enter(10903L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "<init>", false);
        useDefaultImageFolder();
        MethodTracer.exit(10903L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "<init>", false);
    }

    public AnimationImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        MethodTracer.enter(10908L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "<init>", false);
        useDefaultImageFolder();
        MethodTracer.exit(10908L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "<init>", false);
    }

    private void useDefaultImageFolder() {
        MethodTracer.enter(10911L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "init", false);
        // The folder applies to any animation loaded after this call, so it is set before a caller
        // can load one.
        setImageFolder("images");
        MethodTracer.exit(10911L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "init", false);
    }

    @Override
    public void setAnimation(String assetName) {
        // Delegates unchanged, so this override adds nothing beyond the superclass behaviour.
        super.setAnimation(assetName);
    }

    /**
     * The cache strategy is not a choice of this Lottie version; the animation loads by name.
     */
    public final void setAnimation(String assetName, int cacheStrategy) {
        super.setAnimation(assetName);
    }

    public final void play() {
        // Plays whatever composition was set last, with no check that one has been set.
        super.playAnimation();
    }

    public final void startAnimation(String assetName) {
        MethodTracer.enter(10919L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
        // Traced as a nested startAnimation call
        MethodTracer.enter(10922L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
        // Loading comes before playing, so playAnimation runs the new composition and not the one
        // set before.
        super.setAnimation(assetName);
        super.playAnimation();
        MethodTracer.exit(10922L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
        MethodTracer.exit(10919L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
    }

    public final void startAnimationWithFolder(String assetName, String imageFolder, int i) {
        MethodTracer.enter(10933L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
        super.setAnimation(assetName);
        // The folder is set after the animation and before it plays. It stays in effect for later
        // loads, because nothing here restores "images".
        setImageAssetsFolder(imageFolder);
        super.playAnimation();
        MethodTracer.exit(10933L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "startAnimation", false);
    }

    public void setImageFolder(String imageFolder) {
        MethodTracer.enter(10935L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "setImageFolder", false);
        setImageAssetsFolder(imageFolder);
        MethodTracer.exit(10935L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "setImageFolder", false);
    }

    public final void resetAnimation() {
        // Only cancels the animation; the composition and the image folder stay as they are.
        super.cancelAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        MethodTracer.enter(10941L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "onDetachedFromWindow", false);
        super.onDetachedFromWindow();
        // Cancelling here stops an animation that would otherwise go on running while the view is
        // off screen; the superclass detach work runs first.
        cancelAnimation();
        MethodTracer.exit(10941L, "com.ss.android.ugc.aweme.base.ui.AnimationImageView", "onDetachedFromWindow", false);
    }
}
