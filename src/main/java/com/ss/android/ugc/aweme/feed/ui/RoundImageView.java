/*
 * Remote image view that sets circle rounding params on its hierarchy in every constructor, after
 * the parent has built the view.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;

/**
 * A remote image drawn as a circle (the ad's head icon).
 */
public class RoundImageView extends RemoteImageView {
    public RoundImageView(Context context) {
        super(context);
        roundAsCircle();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundAsCircle();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundAsCircle();
    }

    private void roundAsCircle() {
        // Set once at construction; a later setRoundingParams call on the hierarchy replaces the
        // circle.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
