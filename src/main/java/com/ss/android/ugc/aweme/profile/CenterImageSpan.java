/*
 * Places an image in text vertically centred on the line instead of resting on the baseline.
 * getSize reserves height by rewriting the font metrics it is passed and returns the width. draw
 * then shifts the canvas so the image centre meets the middle of the text's ascent-to-descent
 * band. Both rely on the drawable's bounds.
 */
package com.ss.android.ugc.aweme.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        MethodTracer.enter(31140L, "com.ss.android.ugc.aweme.profile.CenterImageSpan", "getSize", false);
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            // Spread the image height around a point a quarter of the text height above the baseline
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int textHeight = paintMetrics.bottom - paintMetrics.top;
            int halfImageHeight = (bounds.bottom - bounds.top) / 2;
            int quarterTextHeight = textHeight / 4;
            // Example: a 40 px image with 20 px text gives a half of 20 and a quarter of 5, so top
            // and ascent become -25 and bottom and descent become 15.
            int below = halfImageHeight - quarterTextHeight;
            fontMetricsInt.top = fontMetricsInt.ascent = -(halfImageHeight + quarterTextHeight);
            fontMetricsInt.bottom = below;
            fontMetricsInt.descent = below;
        }
        // Width is taken as bounds.right, which equals the drawable width when its bounds start at
        // 0.
        int width = bounds.right;
        MethodTracer.exit(31140L, "com.ss.android.ugc.aweme.profile.CenterImageSpan", "getSize", false);
        return width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        MethodTracer.enter(31176L, "com.ss.android.ugc.aweme.profile.CenterImageSpan", "draw", false);
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int doubledCenter =  ((fontMetricsInt.descent + y) + y) + fontMetricsInt.ascent;
        int drawableBottom = drawable.getBounds().bottom;
        // Example: y 100, ascent -28 and descent 7 give 179, halved to 89; a bounds bottom of 40
        // halves to 20, so the image is drawn from 69 to 109.
        int transY = (doubledCenter / 2) - (drawableBottom / 2);
        // save and restore keep the translation from affecting anything drawn after this span.
        canvas.save();
        canvas.translate(x, (float) transY);
        drawable.draw(canvas);
        canvas.restore();
        MethodTracer.exit(31176L, "com.ss.android.ugc.aweme.profile.CenterImageSpan", "draw", false);
    }
}
