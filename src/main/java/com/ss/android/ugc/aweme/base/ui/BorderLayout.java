/*
 * A LinearLayout that strokes a rounded rectangle just inside its bounds, in one colour when
 * selected and another when not. Both shorter constructors chain to the three-argument one, which
 * calls init to build the stroke paint. setSelected swaps the paint colour and schedules a redraw,
 * and onDraw paints the outline through drawBorder after the base drawing. Each traced method
 * opens and closes MethodTracer with the same id, including on early returns.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class BorderLayout extends LinearLayout {
    /**
     * Kept here instead of in View's own selected state; isSelected reports this field.
     */
    private boolean selected = false;
    private Paint borderPaint;
    /**
     * Subclasses may change these. strokeWidth is copied into the paint only in init but is read
     * again by drawBorder for the inset, and the two colours are read on each selection change.
     */
    protected float strokeWidth = 3f;
    protected float cornerRadius = 6f;
    protected int selectedColor = Color.YELLOW;
    protected int unselectedColor = Color.WHITE;

    public BorderLayout(Context context) {
        this(context, null);
    }

    public BorderLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.beginMethod(11178L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "<init>", false);
        init();
        MethodTracer.endMethod(11178L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "<init>", false);
    }

    private void init() {
        MethodTracer.beginMethod(11186L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "init", false);
        // LinearLayout normally skips onDraw unless it has a background, so without this the
        // border would never appear.
        setWillNotDraw(false);
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Starts with the unselected colour to match the initial selected value of false.
            borderPaint.setColor(unselectedColor);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        MethodTracer.endMethod(11186L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "init", false);
    }

    /**
     * Set if this view is selected/unselected.
     *
     * @param selected True if the view should be selected, false otherwise.
     */
    @Override
    public void setSelected(final boolean selected) {
        MethodTracer.beginMethod(11197L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "setSelected", false);
        // When the state is unchanged the method returns early so no redundant redraw is posted,
        // and endMethod is still called to keep the trace pair balanced.
        if ( this.selected == selected )  {
            MethodTracer.endMethod(11197L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "setSelected", false);
            return;
        }

        this.selected = selected;
        if (this.selected) {
            borderPaint.setColor(selectedColor);
        } else {
            borderPaint.setColor(unselectedColor);
        }
        // postInvalidate schedules the redraw on the UI thread, so this call also works from other
        // threads.
        postInvalidate();
        MethodTracer.endMethod(11197L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "setSelected", false);
    }

    /**
     * Return if this view is currently selected.
     *
     * @return True if the view is currently selected.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /*
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.beginMethod(11202L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "onDraw", false);
        // onDraw runs before the children are drawn, so the outline sits above this view's own
        // drawing but below its children.
        super.onDraw(canvas);
        drawBorder(canvas);
        MethodTracer.endMethod(11202L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "onDraw", false);
    }

    private void drawBorder(final Canvas canvas) {
        MethodTracer.beginMethod(11191L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "drawBorder", false);
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);
        RectF rf = new RectF();
        // Each side moves inward by the full stroke width. For a 100x50 view at scroll 0 with
        // width 3 the rect is (3,3)-(97,47), and because the stroke is centred on that path it
        // covers 1.5 to 4.5 pixels in from each edge.
        rf.left = drawingRect.left + strokeWidth;
        rf.right = drawingRect.right - strokeWidth;
        rf.top = drawingRect.top + strokeWidth;
        rf.bottom = drawingRect.bottom - strokeWidth;
        canvas.drawRoundRect(rf, cornerRadius, cornerRadius, borderPaint);
        MethodTracer.endMethod(11191L, "com.ss.android.ugc.aweme.base.ui.BorderLayout", "drawBorder", false);
    }

}
