/*
 * Handles a tap on a follow button for a given block and user. It drops double clicks, and with no
 * network it shows a toast and records a failed follow or unfollow. A logged-out user is sent
 * through the login flow; otherwise it toggles the follow state through
 * FollowUserBlock.updateFollowStatus and then calls the block's click listener.
 */
package com.ss.android.ugc.aweme.follow.widget;

import android.view.View;

import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException;
import com.bytedance.ies.app.context.AppContextManager;
import com.bytedance.ies.dmt.ui.toast.DmtToast;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.utils.NoDoubleClickUtils;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginUtils;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.utils.ClientMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class FollowUserBlockClickListener implements View.OnClickListener {
    final FollowUserBlock block;
    /**
     * The user captured at construction is the one toggled; the offline branch reads block.user
     * instead.
     */
    final User user;

    public FollowUserBlockClickListener(FollowUserBlock followUserBlock, User user) {
        this.block = followUserBlock;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        MethodTracer.enter(32013L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1", "onClick", false);
        // A click that NoDoubleClickUtils treats as a repeat for the 300L interval is dropped with
        // no further work.
        if (NoDoubleClickUtils.isDoubleClick(view, 300L)) {
            MethodTracer.exit(32013L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1", "onClick", false);
        } else if (NetworkUtils.isNetworkAvailable(AppContextManager.INSTANCE.getApplicationContext())) {
            // A logged-out user gets the login prompt. The follow runs from the callback only if
            // login then succeeded and the block has an auth checker.
            if (!UserManager.inst().isLogin()) {
                LoginUtils.mobLoginNotify("click_follow");
                LoginHelper.showLoginToastWithCallback(this.block.activity, getClass(), new LoginHelper.LoginCallback() {
                    @Override
                    public final void onAction() {
                        MethodTracer.enter(31949L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1$1", "onAction", false);
                        if (UserManager.inst().isLogin() && FollowUserBlockClickListener.this.block.authChecker != null) {
                            FollowUserBlock.updateFollowStatus(FollowUserBlockClickListener.this.block, FollowUserBlockClickListener.this.user);
                            if (FollowUserBlockClickListener.this.block.clickListener != null) {
                                FollowUserBlockClickListener.this.block.clickListener.mobClick();
                            }
                        }
                        MethodTracer.exit(31949L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1$1", "onAction", false);
                    }
                });
                MethodTracer.exit(32013L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1", "onClick", false);
            } else {
                // Logged in: the state is toggled first, then the click is reported.
                FollowUserBlock.updateFollowStatus(this.block, this.user);
                if (this.block.clickListener != null) {
                    this.block.clickListener.mobClick();
                }
                MethodTracer.exit(32013L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1", "onClick", false);
            }
        } else {
            // Offline: the failed attempt is recorded as an unfollow when the target is 0 and as a
            // follow when it is 1, each with a NetworkUnavailableException; other targets record
            // nothing.
            DmtToast.makeText(AppContextManager.INSTANCE.getApplicationContext(), R.string.network_unavailable).show();
            switch (FollowUserBlock.getTargetStatus(this.block.user)) {
                case 0:
                    ClientMonitor.INSTANCE.monitorUnfollowUser(false, new NetworkUnavailableException());
                    break;
                case 1:
                    ClientMonitor.INSTANCE.monitorFollowUser(false, new NetworkUnavailableException());
                    break;
            }
            MethodTracer.exit(32013L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$1", "onClick", false);
        }
    }
}
