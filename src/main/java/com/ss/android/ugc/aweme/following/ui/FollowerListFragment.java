/*
 * Specializes SimpleUserFragment for followers: listPageType switches the base fragment's
 * presenter and empty text to the follower list, and createAdapter adds the remove-follower
 * action. That action's presenter is bound to this fragment when the adapter is made and unbound
 * together with the view.
 */
package com.ss.android.ugc.aweme.following.ui;

import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter;
import com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter;

/**
 * The users following a user. On the signed-in user's own page each row can also remove that
 * follower.
 */
public final class FollowerListFragment extends SimpleUserFragment implements BaseView {
    private final FollowerPresenter followerPresenter = new FollowerPresenter();

    @Override
    protected PageType listPageType() {
        return PageType.follower;
    }

    @Override
    protected FollowingAdapter createAdapter() {
        FollowingAdapter followingAdapter = super.createAdapter();
        // isMine is read in onCreate, before onViewCreated creates the adapter, so the flag is
        // already settled here.
        followingAdapter.showRemoveButton = isMine;
        followingAdapter.removeFollowerPresenter = followerPresenter;
        followerPresenter.bindView(this);
        return followingAdapter;
    }

    public FollowingAdapter getAdapter() {
        return adapter;
    }

    /**
     * The row of the removed follower at this list index goes; -1 means it was not shown.
     */
    public void onItemRemoved(int index) {
        if (index >= 0) {
            // When the fans card takes adapter row 0, every user row sits one lower. Example:
            // index 2 with the card shown notifies row 3.
            adapter.notifyItemRemoved(adapter.showFansCard() ? index + 1 : index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        followerPresenter.unbindView();
    }
}
