/*
 * ButterKnife binder for the feed list fragment: the constructor fills four view fields by id from
 * the source view, and unbind clears them.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.utils.CarStatusView;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.feed.widget.LoadMoreFrameLayout;

/**
 * Binds the feed fragment's refresh layout, status view, content and load-more layout.
 */
public class BaseFeedListFragment_ViewBinding implements Unbinder {
    private BaseFeedListFragment target;

    public BaseFeedListFragment_ViewBinding(BaseFeedListFragment target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing; typed lookups also throw on a wrong view
        // class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", FeedSwipeRefreshLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", CarStatusView.class);
        // Untyped lookup, so rl_content may be any View.
        target.mLayout = Utils.findRequiredView(source, R.id.rl_content, "field 'mLayout'");
        target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.loadmore_layout, "field 'mLoadMoreLayout'", LoadMoreFrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseFeedListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw and never run twice.
        this.target = null;
        target.mRefreshLayout = null;
        target.mStatusView = null;
        target.mLayout = null;
        target.mLoadMoreLayout = null;
    }
}
