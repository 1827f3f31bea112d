/*
 * Draws a seek bar thumb as a filled, anti-aliased white circle at the centre of its bounds, with
 * a radius that moves between 2 dp and 4 dp. animToBig and animToSmall drive the radius field from
 * a ValueAnimator and call invalidateSelf on each frame so the host view redraws. resetToSmall
 * snaps the radius back without animating. The intrinsic size is based on the large radius, so the
 * box the host lays out stays the same while the circle grows and shrinks inside it.
 */
package com.ss.android.ugc.aweme.shortvideo.ui.seekbar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class SeekBarThumbAnimDrawable extends Drawable {
    /**
     * Converted from dp once, when the class loads, using the context from GlobalContext, so that
     * context has to exist before the class is first used.
     */
    final static float smallRadius =
            ToastUtils.dip2Px(GlobalContext.getContext(), 2f);
    private final static float bigRadius =
            ToastUtils.dip2Px(GlobalContext.getContext(), 4f);
    /**
     * Shared by draw, setAlpha and setColorFilter, so alpha and filter changes show on the next
     * draw.
     */
    private final Paint paint = new Paint();

    /**
     * Radius read by draw; starts small and is overwritten by resetToSmall or by each animation
     * frame.
     */
    float radius = smallRadius;

    public SeekBarThumbAnimDrawable() {
        MethodTracer.enter(30440L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "<init>", false);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        MethodTracer.exit(30440L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "<init>", false);
    }

    @Override public void draw(Canvas canvas) {
        MethodTracer.enter(30475L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "draw", false);
        // exactCenterX/Y give fractional centres, e.g. bounds from 0 to 25 px put the centre at
        // 12.5 rather than 12.
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
        MethodTracer.exit(30475L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "draw", false);
    }

    /**
     * VideoSeekBar hides the thumb by passing 0 here and shows it again with 255.
     */
    @Override public void setAlpha(int alpha) {
        MethodTracer.enter(30494L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "setAlpha", false);
        paint.setAlpha(alpha);
        MethodTracer.exit(30494L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "setAlpha", false);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        MethodTracer.enter(30514L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "setColorFilter",
                false);
        paint.setColorFilter(colorFilter);
        MethodTracer.exit(30514L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "setColorFilter",
                false);
    }

    /**
     * Translucent because only the circle is painted and its anti-aliased edge is partly
     * transparent.
     */
    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * At density 3 the big radius is 12 px, so the thumb reports 24 px; the small circle is drawn
     * inside the same box.
     */
    @Override public int getIntrinsicWidth() {
        return (int) (bigRadius * 2);
    }

    @Override public int getIntrinsicHeight() {
        return (int) bigRadius * 2;
    }

    /**
     * Sets the radius directly, so an animator that is still running will overwrite it on its next
     * frame.
     */
    public final void resetToSmall() {
        MethodTracer.enter(30705L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "resetToSmall", false);
        radius = smallRadius;
        invalidateSelf();
        MethodTracer.exit(30705L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "resetToSmall", false);
    }

    /**
     * Builds a new ValueAnimator from the small to the big radius running 100 ms; animators
     * started by earlier calls are not cancelled here.
     */
    public final void animToBig(long duration) {
        MethodTracer.enter(30623L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "animToBig", false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(smallRadius, bigRadius);
        valueAnimator.addUpdateListener(
                animation -> {
                    MethodTracer.enter(30757L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable",
                            "lambda$animToBig$0", false);
                    // The cast unboxes the Float frame value; invalidateSelf asks the drawable's
                    // callback, the host view, to redraw with the new radius.
                    radius = (float) animation.getAnimatedValue();
                    invalidateSelf();
                    MethodTracer.exit(30757L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable",
                            "lambda$animToBig$0", false);
                });
        valueAnimator.setDuration(100);
        valueAnimator.start();
        MethodTracer.exit(30623L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "animToBig", false);
    }

    /**
     * Mirror of animToBig, running from the big radius down to the small one.
     */
    public final void animToSmall(long duration) {
        MethodTracer.enter(30681L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "animToSmall", false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(bigRadius, smallRadius);
        valueAnimator.addUpdateListener(
                animation -> {
                    MethodTracer.enter(30736L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable",
                            "lambda$animToSmall$1", false);
                    radius = (float) animation.getAnimatedValue();
                    invalidateSelf();
                    MethodTracer.exit(30736L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable",
                            "lambda$animToSmall$1", false);
                });
        valueAnimator.setDuration(100);
        valueAnimator.start();
        MethodTracer.exit(30681L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.SeekBarThumbAnimDrawable", "animToSmall", false);
    }
}
