/*
 * Shows a guide made of an icon and a caption from a stub inflated at construction, kept hidden
 * until an animation with animatorListener registered on it starts; then the root appears and the
 * caption fades in. When that animation ends, dismiss detaches both listeners and fades the root
 * out over 300 ms before hiding it. dismissWithoutAnim hides everything at once, and a tap on the
 * root triggers it when the preference check passes. cancel only stops the icon and hides the
 * root, leaving both listeners attached. All three exits set guideShowing to false.
 */
package com.ss.android.ugc.aweme.feed.guide;

import android.animation.Animator;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;
import com.ss.android.ugc.aweme.base.ui.AnimationImageView;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class DoubleLikesGuide {
    public AnimationImageView guideIcon;
    /**
     * False after construction and set to true by cancel; nothing in this class sets it back.
     */
    public boolean cancelled;

    View rootView;
    TextView guideText;
    /**
     * Public flag; cancel, dismissWithoutAnim and the end of dismiss's fade each set it to false.
     */
    public boolean guideShowing = false;

    public DoubleLikesGuide(View view) {
        MethodTracer.enter(32433L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "<init>", false);
        // Inflating replaces the stub in its parent with the guide layout, so the stub can be
        // found and inflated only once per view tree.
        rootView = ((ViewStub) view.findViewById(R.id.stub_iv_click)).inflate();
        guideIcon = rootView.findViewById(R.id.iv_guide);
        guideText = rootView.findViewById(R.id.text);
        // Starts hidden; onAnimationStart is the only place in this class that makes it visible.
        rootView.setVisibility(View.GONE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodTracer.enter(32419L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$1", "onClick", false);
                MainTabPreferences mainTabPreferences = SharedPreferencesManager.createPreferences(
                        guideIcon.getContext(), MainTabPreferences.class);
                // A tap closes the guide at once only if the preferences object exists and
                // hasDoubleClickLikeGuideShown(true) returns true; otherwise the tap does nothing.
                if (mainTabPreferences != null && mainTabPreferences.hasDoubleClickLikeGuideShown(true)) {
                    dismissWithoutAnim();
                }
                MethodTracer.exit(32419L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$1", "onClick", false);
            }
        });
        cancelled = false;
        MethodTracer.exit(32433L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "<init>", false);
    }

    public final void cancel() {
        MethodTracer.enter(32475L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "cancel", false);
        cancelled = true;
        if (guideIcon.isAnimating()) {
            guideIcon.resetAnimation();
        }
        // Unlike the dismiss methods, this keeps the click listener and animatorListener attached,
        // so if the icon animation starts again onAnimationStart shows the root once more.
        rootView.setVisibility(View.GONE);
        guideShowing = false;
        MethodTracer.exit(32475L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "cancel", false);
    }

    /**
     * Drives the guide from the icon animation it is registered on: start shows the guide, end
     * starts the fading dismiss, and cancel and repeat are ignored.
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            MethodTracer.enter(32448L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$2", "onAnimationEnd", false);
            dismiss();
            MethodTracer.exit(32448L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$2", "onAnimationEnd", false);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            MethodTracer.enter(32436L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$2", "onAnimationStart", false);
            rootView.setVisibility(View.VISIBLE);
            // The caption is reset to transparent first so each start fades it from 0 to 1 over
            // 300 ms, even when an earlier run left it opaque.
            guideText.setAlpha(0f);
            guideText.animate().alpha(1f).setDuration(300).start();
            Logger.d("testLeak", this.toString());
            MethodTracer.exit(32436L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$2", "onAnimationStart", false);
        }
    };

    public final void dismiss() {
        MethodTracer.enter(32559L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "dismiss", false);
        // Detaching the tap handler and this listener before the fade keeps a tap or another
        // animation end from re-entering while the fade runs.
        rootView.setOnClickListener(null);
        guideIcon.removeAnimatorListener(animatorListener);
        if (guideIcon.isAnimating()) {
            guideIcon.resetAnimation();
        }
        // Visibility and guideShowing change only in the end action, so during the 300 ms fade the
        // guide stays on screen and guideShowing keeps its old value.
        rootView.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(32390L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$3", "run", false);
                rootView.setVisibility(View.GONE);
                guideShowing = false;
                MethodTracer.exit(32390L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide$3", "run", false);
            }
        }).start();
        MethodTracer.exit(32559L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "dismiss", false);
    }

    public final void dismissWithoutAnim() {
        MethodTracer.enter(32594L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "dismissWithoutAnim", false);
        rootView.clearAnimation();
        if (guideIcon.isAnimating()) {
            guideIcon.resetAnimation();
        }
        // Also hides the icon itself, which dismiss leaves visible, then drops the listeners and
        // hides the root with no fade.
        guideIcon.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
        guideIcon.removeAnimatorListener(animatorListener);
        rootView.setVisibility(View.GONE);
        guideShowing = false;
        MethodTracer.exit(32594L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "dismissWithoutAnim", false);
    }

    public final void setTranslationY(float translationY) {
        MethodTracer.enter(32600L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "setTranslationY", false);
        // Moves the whole root, so the icon and caption shift together.
        rootView.setTranslationY(translationY);
        MethodTracer.exit(32600L, "com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide", "setTranslationY", false);
    }
}
