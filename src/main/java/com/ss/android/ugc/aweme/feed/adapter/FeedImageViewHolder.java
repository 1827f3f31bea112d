/*
 * Holder for an image aweme on a feed page. The constructor finds the image, description and
 * overlay views and attaches the caller's touch listener, and bindAweme fills those views from the
 * aweme. Most feed callbacks are empty here. Only bindAweme and onPageSelected make the overlay
 * visible again, and the long-press flag is only stored and read back.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventListener;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.ImageInfo;

import java.util.List;

/**
 * A feed page showing an image aweme: its first image and its description. A single tap hides or shows
 * the overlay (mWidgetContainer); the long press serves no menu here.
 */
public class FeedImageViewHolder extends BaseFeedViewHolder {
    public final ViewGroup mWidgetContainer;
    private final RemoteImageView imageView;
    private final TextView descView;
    private final Context context;
    private Aweme aweme;
    private boolean inLongPressMode;

    public FeedImageViewHolder(int awemeFrom, View itemView, FeedEventSubscriber<FeedEvent2> eventListener,
                               String enterFrom, View.OnTouchListener touchListener, Fragment fragment, int feedType) {
        // The context comes from itemView, since the constructor gets no Context; getContext
        // returns it.
        this.context = itemView.getContext();
        mWidgetContainer = itemView.findViewById(R.id.widget_container);
        imageView = itemView.findViewById(R.id.iv_image);
        descView = itemView.findViewById(R.id.aweme_desc);
        itemView.setOnTouchListener(touchListener);
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void bindAweme(Aweme aweme, boolean force) {
        this.aweme = aweme;
        // A null aweme is still stored, so getAweme returns null afterwards, and nothing is
        // redrawn.
        if (aweme == null) {
            return;
        }
        List<ImageInfo> images = aweme.getImageInfos();
        // Only the first image is shown; a null list, an empty list or a null first entry leaves
        // the image view as it was.
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            // The view's current width and height size the request, and before layout both are 0.
            ImageLoader.load(imageView, images.get(0).getLabelThumb(), imageView.getWidth(), imageView.getHeight());
        }
        // A null or empty description hides the text view, so no blank line is left.
        if (TextUtils.isEmpty(aweme.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(aweme.getDesc());
        }
        // Each bind shows the overlay, undoing any hide left over from an earlier aweme on this
        // holder.
        mWidgetContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(FeedEventListener feedEventListener) {
    }

    @Override
    public void bindView(int position, VerticalViewPager container, boolean isVisible) {
    }

    @Override
    public Aweme getAweme() {
        return aweme;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public boolean isInLongPressMode() {
        return inLongPressMode;
    }

    @Override
    public void setInLongPressMode(boolean inLongPressMode) {
        this.inLongPressMode = inLongPressMode;
    }

    @Override
    public void handleDiggClickFailed() {
    }

    @Override
    public void onAwemeChanged(Aweme aweme) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onPageSelected() {
        // Selecting the page shows the overlay again, so a page that was left with the overlay
        // hidden comes back with it shown.
        mWidgetContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void updateCommentView() {
    }

    @Override
    public void onShowFinished() {
    }

    @Override
    public void setActive(boolean isActive) {
    }

    @Override
    public void onDiggSuccess() {
    }
}
