/*
 * Rebuilds a horizontal row of tags from scratch on each call. showTags adds one remote image per
 * usable label. showLikeTags adds the same images followed by a text banner built from the aweme's
 * relation label. Both clear earlier children and the banner reference first, so nothing from a
 * previous aweme survives, and both hide the row when nothing was added. Layout params come from a
 * Config in dp, with spacing only before the second and later children.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.VideoLabel;

import java.util.List;

/**
 * The row of tags under a feed video's description: one image per video label and, on the hot
 * feed, the relation banner (for example who of your friends liked it).
 */
public class TagLayout extends LinearLayout {
    /** The aweme whose tags are shown. */
    public Aweme aweme;
    /** The relation banner, while one is shown. */
    public TextView relationLabelView;
    private String eventType;

    /** Spacing between tags and tag height, both in dp. */
    public static class Config {
        public final int spacing;
        public final int height;

        public Config(int spacing, int height) {
            this.spacing = spacing;
            this.height = height;
        }
    }

    public TagLayout(Context context) {
        super(context);
        // Every constructor sets horizontal orientation because params puts the spacing on the
        // left margin, which only separates children placed left to right.
        setOrientation(HORIZONTAL);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** The page the tags are shown on. */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /** One image per label that has one; the row is hidden when nothing is left to show. */
    public void showTags(Aweme aweme, List<VideoLabel> labels, Config config) {
        this.aweme = aweme;
        removeAllViews();
        // Cleared together with the children so the field never points at a view that is no longer
        // in the row.
        relationLabelView = null;
        addLabels(labels, config);
        // Labels that are all null or lack URL models add nothing, so the row becomes GONE.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The labels, then the aweme's relation banner when it has text. */
    public void showLikeTags(Aweme aweme, List<VideoLabel> labels, Config config) {
        this.aweme = aweme;
        removeAllViews();
        relationLabelView = null;
        addLabels(labels, config);
        // The banner is added only for a non-null relation label that reports itself valid;
        // otherwise the row holds just the images.
        if (aweme != null && aweme.getRelationLabel() != null && aweme.getRelationLabel().isValid()) {
            relationLabelView = new TextView(getContext());
            relationLabelView.setText(aweme.getRelationLabel().getText());
            relationLabelView.setTextColor(0xFFFFFFFF);
            relationLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The width wraps the text, the height is still config.height dp, and the banner gets
            // the left spacing when images came before it.
            addView(relationLabelView, params(config, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void addLabels(List<VideoLabel> labels, Config config) {
        if (labels == null) {
            return;
        }
        for (VideoLabel label : labels) {
            // Null labels and labels without URL models are skipped rather than shown as blank
            // images.
            if (label == null || label.getUrlModels() == null) {
                continue;
            }
            RemoteImageView image = new RemoteImageView(getContext());
            ImageLoader.bindImage(image, label.getUrlModels());
            // Each image is three times as wide as it is tall: Config(4, 16) on a density-2.0
            // screen gives 96 by 32 pixels.
            addView(image, params(config, dp(config.height) * 3));
        }
    }

    private LayoutParams params(Config config, int width) {
        LayoutParams params = new LayoutParams(width, dp(config.height));
        // Checked before the new view is added, so the first child gets no margin and each later
        // child gets spacing dp; spacing 4 at density 2.0 is 8 pixels.
        if (getChildCount() > 0) {
            params.leftMargin = dp(config.spacing);
        }
        params.gravity = android.view.Gravity.CENTER_VERTICAL;
        return params;
    }

    private int dp(int value) {
        // The cast truncates: 5 dp at density 1.5 is 7.5 and becomes 7 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
