/*
 * Adds to ListPageFragment the page hooks a profile pager calls; each subclass decides when and
 * how its list loads.
 */
package com.ss.android.ugc.aweme.music.util;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.profile.ui.ListPageFragment;

/**
 * A tab page of a profile, a list of videos. Pages load lazily: the first time a page is shown it loads its list.
 */
public abstract class ProfileListFragment extends ListPageFragment<Aweme> {
    /**
     * The profile pager moved to another page.
     */
    public abstract void handlePageChange();

    /**
     * A page was selected; the one shown loads if it has not yet.
     */
    public abstract void onSelectPage();

    /**
     * Implemented by subclasses; this class calls neither this method nor lazyLoad itself.
     */
    public abstract boolean shouldLazyLoad();

    public abstract void lazyLoad();
}
