/*
 * Base of the feed tab fragments. It keeps isPageVisible in step with the tab host's calls and
 * gives context helpers that still work after detach. It also has switches for pull-to-refresh and
 * load-more, found by view id. Subclasses override the type getters, whose defaults are 0, 0 and
 * one column.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.view.View;

import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;

/**
 * A page of the feed tabs (hot, follow, teen). The tab host tells it when it becomes the current page
 * (handlePageResume) and when another page takes over (handlePageStop); a tap on the current tab
 * refreshes it (refreshWithAnim).
 */
public abstract class FeedFragment extends BaseFragment {
    public abstract void refreshWithAnim();

    /** 1 for the hot feed. */
    public int getTabType() {
        return 0;
    }

    public int getFeedListType() {
        return 0;
    }

    public int getSpanCount() {
        return 1;
    }

    /** The view exists in a live activity. */
    public boolean isReady() {
        return isViewValid();
    }

    public Context getAppContext() {
        Context context = getContext();
        // GlobalContext is the fallback once getContext returns null.
        return context != null ? context.getApplicationContext() : GlobalContext.getContext();
    }

    /** The fragment's context, or the application's once detached. */
    public Context getSafeContext() {
        Context context = getContext();
        return context != null ? context : getAppContext();
    }

    public void handlePageResume() {
        isPageVisible = true;
    }

    /**
     * excludeRvBack is not used here.
     */
    public void handlePageStop(boolean excludeRvBack) {
        isPageVisible = false;
    }

    public void setPaused(boolean paused) {
        // Only a pause clears the flag; setPaused(false) leaves it as it is.
        if (paused) {
            isPageVisible = false;
        }
    }

    public void setResumed(boolean resumed) {
        // Likewise only true sets the flag; setResumed(false) does nothing.
        if (resumed) {
            isPageVisible = true;
        }
    }

    /** Whether pulling the list down refreshes it. */
    public void setRefreshEnabled(boolean enabled) {
        // Does nothing before the view exists or when the layout has no refresh_layout.
        View view = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** Whether reaching the end of the list loads the next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        View view = getView() == null ? null : getView().findViewById(R.id.loadmore_layout);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
