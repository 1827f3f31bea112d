package com.ss.android.ugc.aweme.music.util;

import com.ss.android.ugc.aweme.base.fragment.BaseFragment;

/**
 * A tab page of a profile. Pages load lazily: the first time a page is shown it loads its list.
 */
public abstract class ProfileListFragment extends BaseFragment {
    /**
     * The profile pager moved to another page.
     */
    public abstract void handlePageChange();

    /**
     * A page was selected; the one shown loads if it has not yet.
     */
    public abstract void onSelectPage();

    public abstract boolean shouldLazyLoad();

    public abstract void lazyLoad();
}
