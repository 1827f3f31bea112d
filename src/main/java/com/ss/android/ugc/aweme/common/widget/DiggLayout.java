/*
 * Pops heart views over its content with one fixed animation. startAnimation resets the view,
 * scales it from 0.6 up to 1.2 and back to 1, fades it, then removes and queues it. The caller
 * places the view and may take one back from the queue; the layer only fixes the heart's size.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The layer over the feed where a double tap pops a heart: the caller places a heart view and
 * starts it; it grows in, fades out, leaves the layer and waits in mRecycledViews for the next
 * tap.
 */
public class DiggLayout extends FrameLayout {
    /**
     * The heart drawable, loaded once by the first caller and shared.
     */
    public static Drawable sLikeDrawable;

    /**
     * A queued view has already been removed from this layer, so it has no parent and can be added
     * again.
     */
    public final Queue<ImageView> mRecycledViews = new LinkedList<>();
    public final Context mViewContext;
    public final int mLikeViewWidth;
    public final int mLikeViewHeight;

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewContext = context;
        // 100 dp in pixels, e.g. 300 at density 3; the heart is square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                context.getResources().getDisplayMetrics());
        mLikeViewWidth = size;
        mLikeViewHeight = size;
    }

    public void startAnimation(final ImageView likeView) {
        // Reset first, since a queued view still carries alpha 0 from its last fade.
        likeView.setAlpha(1f);
        likeView.setScaleX(0.6f);
        likeView.setScaleY(0.6f);
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(likeView, "scaleX", 0.6f, 1.2f, 1f),
                ObjectAnimator.ofFloat(likeView, "scaleY", 0.6f, 1.2f, 1f));
        grow.setDuration(300);
        ObjectAnimator fade = ObjectAnimator.ofFloat(likeView, "alpha", 1f, 0f);
        fade.setStartDelay(200);
        fade.setDuration(300);
        AnimatorSet all = new AnimatorSet();
        // The fade's delay counts from the end of the grow: 300 + 200 + 300, so the heart is gone
        // 800 ms after the start.
        all.playSequentially(grow, fade);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(likeView);
                mRecycledViews.offer(likeView);
            }
        });
        all.start();
    }
}
