/*
 * Tracks whether a touch began over a ClickableSpan or over plain text, and calls the registered
 * ClickableListener only when a plain-text press ends with ACTION_UP. onTouchEvent hands every
 * event to the superclass first and then ignores its result. ACTION_DOWN sets one of two flags
 * from the character under the finger, and ACTION_UP or ACTION_CANCEL reads and clears them, so
 * the flags carry state across one gesture.
 */
package com.ss.android.ugc.aweme.comment.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Text view that tells apart touches starting on a {@link ClickableSpan} from touches on plain
 * text, and reports clicks on plain text to a {@link ClickableListener}.
 */
public class ClickSpanWorkaroundTextView extends AppCompatTextView {

    private boolean spanPressed;
    private boolean textPressed;
    private ClickableListener clickableListener;

    public interface ClickableListener {
        void onClick();
    }

    public ClickSpanWorkaroundTextView(final Context context) {
        super(context);
    }

    public ClickSpanWorkaroundTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickSpanWorkaroundTextView(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickableOnClickListener(final ClickableListener clickableListener) {
        this.clickableListener = clickableListener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The superclass sees every event, including ones this method later refuses.
        super.onTouchEvent(event);

        final Layout layout = getLayout();
        // Without a layout no touch point can be mapped to a character, so the event is not
        // consumed.
        if (layout == null) {
            return false;
        }

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {

            // A press that began on a span ends here without calling the listener.
            if (spanPressed) {
                spanPressed = false;
                return true;
            } else if (textPressed) {
                textPressed = false;
                if (clickableListener != null) {
                    clickableListener.onClick();
                }
                return true;
            } else {
                return false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel clears only spanPressed, so a textPressed flag survives until a later event
            // clears it.
            if (spanPressed) {
                spanPressed = false;
                return true;
            } else {
                return false;
            }
        }

        // While a span press is in progress, every intermediate event such as ACTION_MOVE is
        // consumed.
        if (spanPressed) {
            return true;
        }

        // Any non-UP event that arrives after a plain-text DOWN, such as a move, clears
        // textPressed, so a later UP returns false and the listener does not fire.
        if (textPressed) {
            textPressed = false;
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {

            // Picks the line from y, then the character offset within that line from x.
            final int line = layout.getLineForVertical((int) event.getY());
            final int offset = layout.getOffsetForHorizontal(line, event.getX());

            // Text that is not Spanned never sets a flag, so the event falls through to return
            // false.
            if (getText() != null && getText() instanceof Spanned) {
                final Spanned span = (Spanned) getText();

                // Remember whether the press started on a clickable span or on plain text
                if (span.getSpans(offset, offset, ClickableSpan.class).length > 0) {
                    spanPressed = true;
                } else {
                    textPressed = true;
                }
                return true;
            }
        }

        return false;
    }

}
