/*
 * Spans are built over whatever text the view holds when setTextExtraList runs, so setText must
 * come first, and a later setText drops them. Each span keeps its own TextExtraStruct and hands it
 * to the listener on a tap. It reads the colour, size and style fields at draw time, so setters
 * called later change spans that are already set, on their next redraw.
 */
package com.ss.android.ugc.aweme.shortvideo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.ugc.aweme.comment.ui.ClickSpanWorkaroundTextView;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;

import java.util.List;

/**
 * Text view that turns the mention and hashtag ranges of its text (start..end of each
 * TextExtraStruct) into clickable spans, drawn in the span colour, size and style set here.
 */
public class MentionTextView extends ClickSpanWorkaroundTextView {
    public interface OnSpanClickListener {
        void onClick(View widget, TextExtraStruct textExtraStruct);
    }

    /**
     * While null, taps on a span do nothing.
     */
    private OnSpanClickListener onSpanClickListener;
    /**
     * Starts as the view's text colour at construction.
     */
    private int spanColor;
    /**
     * A value of 0 or less keeps the paint's own text size.
     */
    private float spanSize;
    /** 1 draws the spans bold. */
    private int spanStyle;

    public MentionTextView(Context context) {
        super(context);
        spanColor = getCurrentTextColor();
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spanColor = getCurrentTextColor();
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spanColor = getCurrentTextColor();
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.onSpanClickListener = listener;
    }

    public void setSpanColor(int color) {
        this.spanColor = color;
    }

    public void setSpanSize(float size) {
        this.spanSize = size;
    }

    public void setSpanStyle(int style) {
        this.spanStyle = style;
    }

    /**
     * Marks each range of the current text that lies inside it; ranges outside the text are skipped.
     */
    public void setTextExtraList(List<TextExtraStruct> extras) {
        CharSequence text = getText();
        if (text == null || extras == null || extras.isEmpty()) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (final TextExtraStruct extra : extras) {
            // For text of length 10, start 2 and end 5 is kept; end 11 or start -1 is skipped, and
            // start 5 with end 5 is skipped as empty.
            if (extra == null || extra.getStart() < 0 || extra.getEnd() > text.length() || extra.getStart() >= extra.getEnd()) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onSpanClickListener != null) {
                        onSpanClickListener.onClick(widget, extra);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(spanColor);
                    // ClickableSpan underlines by default; this turns the underline off.
                    paint.setUnderlineText(false);
                    if (spanSize > 0) {
                        paint.setTextSize(spanSize);
                    }
                    if (spanStyle == 1) {
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }, extra.getStart(), extra.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
