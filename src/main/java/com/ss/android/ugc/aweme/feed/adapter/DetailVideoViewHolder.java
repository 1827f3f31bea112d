/*
 * VideoViewHolder subclass for the detail screen that adds nothing; every argument, isActive
 * included, goes straight to the VideoViewHolder constructor.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;

/**
 * The video page of the detail screen.
 */
public class DetailVideoViewHolder extends VideoViewHolder {
    public DetailVideoViewHolder(int awemeFrom, View itemView, FeedEventSubscriber<FeedEvent2> eventListener, String pageType,
                                 View.OnTouchListener clickListener, Fragment fragment, int feedType, boolean isActive) {
        super(awemeFrom, itemView, eventListener, pageType, clickListener, fragment, feedType, isActive);
    }
}
