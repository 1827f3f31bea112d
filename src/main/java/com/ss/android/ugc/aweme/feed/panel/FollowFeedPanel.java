/*
 * Follow-feed panel that carries a loading checker and a flag tracking the visible hint.
 */
package com.ss.android.ugc.aweme.feed.panel;

import com.ss.android.ugc.aweme.feed.listener.LoadingChecker;

/**
 * The panel of the follow feed.
 */
public class FollowFeedPanel extends FullFeedFragmentPanel {
    /** Tells whether the follow feed is loading (its fragment). */
    public LoadingChecker swipeRefreshHelper;
    /** Voice commands reach this feed while set: its page is the one shown (the fragment's visible hint). */
    public boolean commentShowing = true;

    public FollowFeedPanel(String enterFrom, int pageType) {
        super(enterFrom, pageType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super, so userVisibleHint and commentShowing hold the same value after every
        // call.
        commentShowing = isVisibleToUser;
    }
}
