/*
 * The constructors only forward to the parent, so the circular shape and the crop come solely from
 * the overridden init, which changes the drawee hierarchy whenever the parent calls it.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Rounds the image to a circle and crops it to fill the view during init.
 */
public class CircleImageView extends AnimatedImageView {

    public CircleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle, int width) {
        super(context, attrs, defStyle, width);
    }

    @Override
    protected void init() {
        MethodTracer.beginMethod(11221L, "com.ss.android.ugc.aweme.base.ui.CircleImageView", "init", false);
        // The parent's setup runs first, so the rounding and scale type set next are applied on
        // top of it. The new RoundingParams replaces any rounding set earlier on the hierarchy.
        super.init();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(roundingParams);
        // CENTER_CROP scales the image until both dimensions cover the view and crops the
        // overflow, so a non-square image still fills the whole circle.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        MethodTracer.endMethod(11221L, "com.ss.android.ugc.aweme.base.ui.CircleImageView", "init", false);
    }
}
