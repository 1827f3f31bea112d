/*
 * ButterKnife binder: the constructor fills the panel's five view fields from the source view by
 * id, and unbind clears them again. BaseFragmentPanel.onViewCreated creates it through
 * ButterKnife.bind, and onDestroyView calls unbind.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.utils.CarStatusView;
import com.ss.android.ugc.aweme.common.widget.DiggLayout;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.feed.widget.LoadMoreFrameLayout;

/**
 * Binds the list panel's refresh layout, like layer, load-more layout, status view and pager.
 */
public class BaseListFragmentPanel_ViewBinding implements Unbinder {
    private BaseListFragmentPanel target;

    public BaseListFragmentPanel_ViewBinding(BaseListFragmentPanel target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", FeedSwipeRefreshLayout.class);
        target.mDiggLayout = Utils.findRequiredViewAsType(source, R.id.digg_layout, "field 'mDiggLayout'", DiggLayout.class);
        target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.loadmore_layout, "field 'mLoadMoreLayout'", LoadMoreFrameLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", CarStatusView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    }

    @Override
    public void unbind() {
        BaseListFragmentPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields, so any later unbind fails at once with the
        // exception above and never clears twice.
        this.target = null;
        target.mRefreshLayout = null;
        target.mDiggLayout = null;
        target.mLoadMoreLayout = null;
        target.mStatusView = null;
        target.mViewPager = null;
    }
}
