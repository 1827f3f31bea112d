/*
 * Reserves a gap under each RecyclerView item equal to the divider drawable's intrinsic height,
 * then draws the divider into that gap, inset by left and right margins read from dimension
 * resources. getItemOffsets and onDraw both rely on the same intrinsic height, which keeps the
 * drawn divider inside the reserved space.
 */
package com.ss.android.ugc.aweme.comment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.ugc.aweme.R;

public final class CommentItemDecoration extends RecyclerView.ItemDecoration {

    protected Drawable divider;
    protected int leftMargin;
    protected int rightMargin;

    private final Rect tempRect = new Rect();

    public CommentItemDecoration(Context context, int dividerId) {
        divider = context.getResources().getDrawable(dividerId);
        leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.comment_decoration_left_margin);
        rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.comment_decoration_right_margin);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the bottom offset.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Saving here lets the restore at the end undo the clip applied in the padding branch.
        canvas.save();

        final int left;
        final int right;
        // When the list clips to padding, the canvas is clipped so dividers never paint over the
        // padding area.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + leftMargin;
            right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

            canvas.clipRect(left,
                    parent.getPaddingTop(),
                    right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = leftMargin;
            right = parent.getWidth() - rightMargin;
        }

        final int childCount = parent.getChildCount();

        // The loop stops one short, so the last attached child gets space but no divider; with 5
        // children, 4 dividers are drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            parent.getDecoratedBoundsWithMargins(child, tempRect);

            // Adding translationY keeps dividers attached to items while they are animated.
            final int bottom = tempRect.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom intrinsic-height pixels of the decorated bounds, which
            // is the gap reserved in getItemOffsets.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        canvas.restore();
    }
}
