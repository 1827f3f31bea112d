package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * View that show user profile info.
 */
public interface ProfileView extends BaseView {
    /**
     * Display user profile information
     *
     * @param user the user to display
     */
    void showProfile(User user);

    /**
     * Display aweme count for a user
     *
     * @param awemeCount aweme count
     */
    void showAwemeCount(int awemeCount);

    /**
     * Display favoriting count for a user
     *
     * @param favoritingCount count for aweme that user liked.
     */
    void showFavoritingCount(int favoritingCount);
}
