package com.ss.android.ugc.aweme.feed.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.rhea.d.d_2;

public final class DetailFeedPagerAdapter extends FeedPagerAdapter {
    public DetailFeedPagerAdapter(Context context, LayoutInflater inflater, int viewTypeCount, FeedEventSubscriber<FeedEvent2> presenter, String enterFrom, Fragment fragment, View.OnTouchListener touchListener, int mode, int feedType, boolean isFeedMute) {
        // The viewTypeCount argument is ignored and three view types are always registered, so
        // types 0 to 2 reach onCreateViewHolder without being clamped to 0.
        super(context, inflater, 3, presenter, enterFrom, fragment, touchListener, mode, feedType, isFeedMute);
    }

    @Override
    protected final BaseFeedViewHolder onCreateViewHolder(View convertView, int type, int position) {
        d_2.a(27011L, "com.ss.android.ugc.aweme.feed.adapter.DetailFeedPagerAdapter", "onCreateViewHolder", false);
        // Type 0 gets the detail variant. Types 1 and 2 fall back to the base adapter, which picks
        // a video or image holder.
        if (type == 0) {
            BaseFeedViewHolder baseFeedViewHolder = new DetailVideoViewHolder(this.mode, convertView, this.presenter, this.enterFrom, this.touchListener, this.fragment, this.feedType, this.autoPlay);
            d_2.b(27011L, "com.ss.android.ugc.aweme.feed.adapter.DetailFeedPagerAdapter", "onCreateViewHolder", false);
            return baseFeedViewHolder;
        }
        BaseFeedViewHolder baseFeedViewHolder = super.onCreateViewHolder(convertView, type, position);
        d_2.b(27011L, "com.ss.android.ugc.aweme.feed.adapter.DetailFeedPagerAdapter", "onCreateViewHolder", false);
        return baseFeedViewHolder;
    }
}
