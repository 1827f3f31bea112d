/*
 * Shows one text tag that reads the pinned string when the aweme's isTop is 1 and is empty
 * otherwise. The TextView is created on the first bind and reused afterwards. Rebinding a recycled
 * layout to another aweme therefore only changes the text. The eventType and requestId arguments
 * are not read.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * The feed tag over a video: the pinned mark of an aweme its author put on top of their list.
 */
public class FeedTagLayout extends LinearLayout {
    private TextView tagView;

    public FeedTagLayout(Context context) {
        super(context);
    }

    public FeedTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True for a pinned aweme. */
    public static boolean shouldShow(Aweme aweme) {
        // A null aweme and any isTop value other than 1 both count as not pinned.
        return aweme != null && aweme.getIsTop() == 1;
    }

    public void bind(Aweme aweme, String eventType, String requestId) {
        // Created lazily so the text view is added to the layout only once across binds.
        if (tagView == null) {
            tagView = new TextView(getContext());
            tagView.setTextColor(0xFFFFFFFF);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setGravity(Gravity.CENTER_VERTICAL);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // An empty text keeps the child in place; the layout's own visibility is never changed
        // here.
        tagView.setText(shouldShow(aweme) ? getContext().getString(R.string.feed_tag_pinned) : "");
    }
}
