/*
 * Extends the profile grid with fields the host fills in. initData copies userId into the
 * inherited uid and hands the visibility and tab state to the base class. It loads at once only
 * when the tab is selected, not yet loaded and its view exists. refresh checks the hide flag
 * before any request is made.
 */
package com.ss.android.ugc.aweme.profile.ui;

import com.ss.android.ugc.aweme.R;

/**
 * A tab of another user's profile. The profile sets the fields once the user is loaded and calls
 * {@link #initData()}; a user who hides the videos they liked gets a note instead of that grid.
 */
public final class AwemeListFragment extends ProfileAwemeListFragment {
    public boolean isSelected;
    public boolean isInitialTab;
    public boolean userVisible;
    public boolean fromFeedDetail;
    public boolean hideFavorite;
    public String userId;
    public String enterMethod;

    public static AwemeListFragment newInstance(int bottomPadding, int type, String uid, boolean isMine) {
        AwemeListFragment fragment = new AwemeListFragment();
        fragment.setArguments(arguments(bottomPadding, type, uid, isMine));
        return fragment;
    }

    public void initData() {
        // A null userId keeps the uid taken from the arguments.
        if (userId != null) {
            uid = userId;
        }
        setVisibleToUser(userVisible);
        // The tab counts as current if it is selected now or is the tab the profile opened on.
        setCurrentTab(isSelected || isInitialTab);
        if (isSelected && shouldLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    protected void refresh() {
        // Lazy loads and header count changes reach this method too, so they also show the note
        // instead of sending a request.
        if (hideFavorite && awemeType == 1) {
            showStatus(R.string.favorite_list_hidden);
            return;
        }
        super.refresh();
    }
}
