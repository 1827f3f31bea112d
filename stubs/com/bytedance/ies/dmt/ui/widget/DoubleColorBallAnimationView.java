// Stand-in for the DMT UI kit's loading animation: two coloured balls side by side, which swap places while visible.
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DoubleColorBallAnimationView extends View {
    private static final long SWAP_INTERVAL_MS = 300L;

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean swapped;

    private final Runnable swap = new Runnable() {
        @Override
        public void run() {
            swapped = !swapped;
            invalidate();
            if (isShown()) {
                postDelayed(this, SWAP_INTERVAL_MS);
            }
        }
    };

    public DoubleColorBallAnimationView(Context context) {
        this(context, null);
    }

    public DoubleColorBallAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleColorBallAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(0xFF20D5EC);
        rightPaint.setColor(0xFFFE2C55);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f) * 0.8f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(getWidth() / 4f, cy, radius, swapped ? rightPaint : leftPaint);
        canvas.drawCircle(getWidth() * 3 / 4f, cy, radius, swapped ? leftPaint : rightPaint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(swap);
        if (visibility == VISIBLE && isShown()) {
            postDelayed(swap, SWAP_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(swap);
        super.onDetachedFromWindow();
    }
}
