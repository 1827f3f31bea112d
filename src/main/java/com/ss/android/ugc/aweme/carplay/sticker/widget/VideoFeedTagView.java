/*
 * Wires itself up once inflation finishes: it finds the feed tag layout among its children and
 * creates the sticker helper, whose tag view is added as another child. Both fields stay null
 * until onFinishInflate has run, so setAwemeFrom needs a view inflated from XML.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.FeedTagLayout;

/**
 * The tag row over a feed video: the feed tag layout, or the tag of the sticker the video was made
 * with. The feed video holder picks which one shows.
 */
public class VideoFeedTagView extends LinearLayout {
    public FeedTagLayout feedTagLayout;
    public FeedStickerTagHelper stickerTagHelper;

    public VideoFeedTagView(Context context) {
        super(context);
    }

    public VideoFeedTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFeedTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        feedTagLayout = findViewById(R.id.feed_tag_layout);
        // The helper appends its tag view to this layout, after the inflated children.
        stickerTagHelper = new FeedStickerTagHelper(this);
    }

    /**
     * The page the video is shown on, passed on when the sticker tag opens the sticker's videos.
     */
    public void setAwemeFrom(String awemeFrom) {
        stickerTagHelper.awemeFrom = awemeFrom;
    }
}
