/*
 * Draws an image view and then paints a vertical linear gradient band over its bottom edge. The
 * band's two colours and its height come from XML attributes read once in the constructor. The
 * gradient shader is built on the first draw that has a positive band height and is reused after
 * that.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.AnimatedImageView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class LinearGradientDraweeView extends AnimatedImageView {
    private int endColor;
    private LinearGradient gradient;

    /**
     * Height of the band in pixels. Zero or less, which is also the default when the attribute is
     * missing, means no band is drawn.
     */
    private int gradientHeight;
    private Paint paint = new Paint();

    private int startColor;

    public LinearGradientDraweeView(Context context) {
        this(context, null);
    }

    public LinearGradientDraweeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LinearGradientDraweeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodTracer.enter(32018L, "com.ss.android.ugc.aweme.feed.widget.LinearGradientDraweeView", "<init>", false);
        // The colours default to 0, which is fully transparent. getDimensionPixelSize turns the
        // height attribute into whole pixels, and the array is recycled only after all three reads
        // are done.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.LinearGradientDraweeView);
        this.startColor = obtainStyledAttributes.getColor(R.styleable.LinearGradientDraweeView_start_color, 0);
        this.endColor = obtainStyledAttributes.getColor(R.styleable.LinearGradientDraweeView_end_color, 0);
        this.gradientHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.LinearGradientDraweeView_lg_height, 0);
        obtainStyledAttributes.recycle();
        MethodTracer.exit(32018L, "com.ss.android.ugc.aweme.feed.widget.LinearGradientDraweeView", "<init>", false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.enter(32095L, "com.ss.android.ugc.aweme.feed.widget.LinearGradientDraweeView", "onDraw", false);
        // The image is drawn first so the band is painted on top of it.
        super.onDraw(canvas);
        int i = this.gradientHeight;
        if (i <= 0) {
            MethodTracer.exit(32095L, "com.ss.android.ugc.aweme.feed.widget.LinearGradientDraweeView", "onDraw", false);
            return;
        }
        // The gradient covers the bottom gradientHeight pixels of the view.
        int height = getHeight() - i;
        // The shader is built once, using the view height at that first draw. For example, with
        // height 300 and gradientHeight 100 it runs from startColor at y=200 to endColor at y=300,
        // and CLAMP holds the end colours beyond that range. A later height change keeps those
        // same y values.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, (float) height, 0.0f, (float) getHeight(), new int[]{this.startColor, this.endColor}, null, Shader.TileMode.CLAMP);
            this.paint.setShader(this.gradient);
        }
        // The rectangle spans the full width from height minus gradientHeight down to the bottom.
        // A band taller than the view starts above its top.
        canvas.drawRect(0.0f, (float) height, (float) getWidth(), (float) getHeight(), this.paint);
        MethodTracer.exit(32095L, "com.ss.android.ugc.aweme.feed.widget.LinearGradientDraweeView", "onDraw", false);
    }
}
