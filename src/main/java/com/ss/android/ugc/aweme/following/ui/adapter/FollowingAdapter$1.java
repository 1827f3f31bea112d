package com.ss.android.ugc.aweme.following.ui.adapter;

import com.ss.android.ugc.aweme.follow.listener.ConfirmListener;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Remove-follower confirm callback. removeFollowerPresenter must be set on the adapter before the
 * user confirms.
 */
final class FollowingAdapter$1 implements ConfirmListener {
    final FollowingAdapter adapter;
    final User user;

    FollowingAdapter$1(FollowingAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onPositive() {
        MethodTracer.enter(31844L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$1", "onPositive", false);
        this.adapter.removeFollowerPresenter.removeFollower(this.user);
        MethodTracer.exit(31844L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$1", "onPositive", false);
    }
}
