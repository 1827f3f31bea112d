/*
 * Creates and binds its own FollowingListModel with the same page type in the constructor, so the
 * presenter's page type and the model's endpoint always agree. It also keeps the listed user for
 * views such as the fans card.
 */
package com.ss.android.ugc.aweme.following.ui;

import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * Loads one of a user's two lists (following or followers) for a {@link SimpleUserFragment}.
 */
public final class FollowingPresenter extends BaseListPresenter<FollowingListModel> {
    private final SimpleUserFragment.PageType pageType;
    private final User user;

    public FollowingPresenter(SimpleUserFragment.PageType pageType, User user) {
        this.pageType = pageType;
        this.user = user;
        bindModel(new FollowingListModel(pageType));
    }

    public SimpleUserFragment.PageType getPageType() {
        return pageType;
    }

    /**
     * The user whose list this is; null when the page was opened with the uid alone.
     */
    public User getUser() {
        return user;
    }
}
