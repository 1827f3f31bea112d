/*
 * Binds a follow button to one user. A click, handled by FollowUserBlockClickListener, calls
 * updateFollowStatus, which computes the opposite follow state, notifies the UserUpdateListener
 * and sends a follow or unfollow request through a fresh FollowPresenter. A failed request shows
 * an error, or first a captcha when the exception calls for one. As a LiveData Observer, the block
 * receives FollowStatus updates, applies those for its user to the User object and redraws the
 * button. The user field must be set before updates or clicks arrive.
 */
package com.ss.android.ugc.aweme.follow.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.base.utils.ViewUtils;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.following.ui.view.FollowButtonView;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.presenter.FollowPresenter;
import com.ss.android.ugc.aweme.profile.presenter.FollowStatusView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class FollowUserBlock implements Observer {
    /**
     * Must be non-null for a follow to go ahead from the login callback; the already-logged-in
     * click path does not read it.
     */
    FollowAuthChecker authChecker;
    /**
     * Resolved from the button's context in the constructor; used for the private-account dialog,
     * error handling and the captcha.
     */
    FragmentActivity activity;
    /**
     * Called after each follow toggle started by a click, in both the logged-in and post-login
     * paths.
     */
    public FollowClickListener clickListener;
    public FollowButtonView followView;
    private UserUpdateListener userUpdateListener;
    /**
     * User shown by the button; set by callers and read by onChanged and the offline branch of the
     * click listener.
     */
    public User user;

    public interface FollowAuthChecker {
    }

    public interface FollowClickListener {
        void mobClick();
    }

    /**
     * No-op implementation, for callers that need a listener with no behaviour.
     */
    public static class UserUpdateListenerAdapter implements UserUpdateListener {
        @Override
        public void onUserUpdated(User user) {
        }
    }

    public interface UserUpdateListener {
        void onUserUpdated(User user);
    }

    /**
     * Ignores null statuses and statuses for other users, matched by id with TextUtils.equals. A
     * match writes the new follow status into the stored user and rebinds the button with it and
     * the user's follower status.
     */
    @Override
    public final void onChanged(Object obj) {
        MethodTracer.enter(32357L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "onChanged", false);
        FollowStatus followStatus = (FollowStatus) obj;
        MethodTracer.enter(32025L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "onChanged", false);
        if (followStatus != null && TextUtils.equals(followStatus.getUserId(), this.user.getUid())) {
            Logger.d("UserFollowBlock", "onChanged() called with: status = [" + followStatus + "]");
            this.user.setFollowStatus(followStatus.getFollowStatus());
            this.followView.bindFollowStatus(followStatus.getFollowStatus(), this.user.getFollowerStatus());
        }
        MethodTracer.exit(32025L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "onChanged", false);
        MethodTracer.exit(32357L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "onChanged", false);
    }

    /**
     * The button's context must resolve to a FragmentActivity, since the result is cast to one.
     */
    public FollowUserBlock(FollowButtonView followButtonView, UserUpdateListener userUpdateListener) {
        MethodTracer.enter(31911L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "<init>", false);
        this.followView = followButtonView;
        this.activity = (FragmentActivity) ViewUtils.getActivity(this.followView.getContext());
        this.userUpdateListener = userUpdateListener;
        MethodTracer.exit(31911L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "<init>", false);
    }

    /**
     * Returns the follow state to request: 1 when the user is not followed (status 0), otherwise
     * 0. For example, status 2 gives 0.
     */
    static int getTargetStatus(User user) {
        MethodTracer.enter(32260L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "getTargetStatus", false);
        int i = user.getFollowStatus() != 0 ? 0 : 1;
        MethodTracer.exit(32260L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "getTargetStatus", false);
        return i;
    }

    /**
     * Computes the same target as getTargetStatus and informs the update listener before the
     * request is sent for the user's uid.
     */
    final void sendRequestReal(User user) {
        MethodTracer.enter(32310L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "sendRequestReal", false);
        int i = user.getFollowStatus() == 0 ? 1 : 0;
        if (this.userUpdateListener != null) {
            this.userUpdateListener.onUserUpdated(user);
        }
        sendRequest(user.getUid(), i);
        MethodTracer.exit(32310L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "sendRequestReal", false);
    }

    /**
     * Creates a presenter for each request and sends before binding the status view. The presenter
     * is unbound when the button's lifecycle owner is destroyed. showFollowStatus is empty, so a
     * successful response produces no action here.
     */
    private void sendRequest(String str, int i) {
        MethodTracer.enter(32344L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "sendRequest", false);
        final FollowPresenter followPresenter = new FollowPresenter();
        followPresenter.sendRequest(str, Integer.valueOf(i));
        this.followView.getLifeCycleOwner().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            protected void onDestroy() {
                MethodTracer.enter(31915L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$2", "onDestroy", false);
                followPresenter.unbindView();
                MethodTracer.exit(31915L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$2", "onDestroy", false);
            }
        });
        followPresenter.bindView(new FollowStatusView() {
            @Override
            public final void showFollowStatus(FollowStatus followStatus) {
            }

            @Override
            public final void onFollowFail(int i, Exception exception) {
                MethodTracer.enter(31969L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$3", "onFollowFail", false);
                // The request's target status picks the message: 1 means a follow failed, anything
                // else an unfollow.
                int i2 = i == 1 ? R.string.follow_failed : R.string.unfollow_request_failed;
                if (CaptchaHelper.shouldDoCaptcha(exception)) {
                    // Passing the check sends the same request again; cancelling reports the error.
                    CaptchaHelper.showCaptcha(FollowUserBlock.this.activity, followPresenter::sendRequestAfterCaptcha,
                            () -> ExceptionUtils.handleException(FollowUserBlock.this.activity, exception, i2));
                } else {
                    ExceptionUtils.handleException(FollowUserBlock.this.activity, exception, i2);
                }
                MethodTracer.exit(31969L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock$3", "onFollowFail", false);
            }
        });
        MethodTracer.exit(32344L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "sendRequest", false);
    }

    /**
     * Shows the private-account notice when its condition holds, then always sends the toggle
     * request for the user.
     */
    static void updateFollowStatus(FollowUserBlock block, User user) {
        MethodTracer.enter(32229L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "updateFollowStatus", false);
        int targetStatus = getTargetStatus(user);
        if (user.getFollowStatus() != 4 && targetStatus == 4) {
            FragmentActivity activity = block.activity;
            // Tells the user that following a private account needs approval.
            MethodTracer.enter(32283L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "popRequestFollowForPrivacyAccount", false);
            new DmtDialog.Builder(activity).setMessage(R.string.private_account_follow_dialog_tips)
                    .setPositiveButton(R.string.i_konw, null).create().show();
            MethodTracer.exit(32283L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "popRequestFollowForPrivacyAccount", false);
        }
        block.sendRequestReal(user);
        MethodTracer.exit(32229L, "com.ss.android.ugc.aweme.follow.widget.FollowUserBlock", "updateFollowStatus", false);
    }
}
