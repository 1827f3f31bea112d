/*
 * Butter Knife view binding for the search grid panel. The constructor looks up three views in the
 * inflated source view, checks their types and stores them in the panel's fields. unbind clears
 * those fields again, and it may run only once per binding.
 */
package com.ss.android.ugc.aweme.discover.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;

/**
 * Binds the grid, its refresh layout and its status view by id; the page layout must hold all three.
 */
public class SearchCellFeedFragmentPanel_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private SearchCellFeedFragmentPanel target;

    public SearchCellFeedFragmentPanel_ViewBinding(SearchCellFeedFragmentPanel target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name appears in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.search_cell_list, "field 'mListView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.search_status_view, "field 'mStatusView'", DmtStatusView.class);
    }

    @Override
    public void unbind() {
        SearchCellFeedFragmentPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding lets go of the panel first, and then the panel lets go of its three views.
        this.target = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mStatusView = null;
    }
}
