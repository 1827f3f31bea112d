/*
 * Runs a follow or unfollow request and reports the outcome to a FollowStatusView. The constructor
 * binds a request task that accepts two or three arguments, records the user id and follow type on
 * the presenter, and runs FollowApi.follow on the TaskExecutor. On success the returned status is
 * shown in the view, posted on the EventBus and pushed to FollowStateManager, and a success metric
 * is chosen from the returned status. On failure the view is told, and a failure metric is chosen
 * from the type that was requested.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.follow.widget.FollowStateManager;
import com.ss.android.ugc.aweme.profile.api.FollowApi;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.utils.ClientMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class FollowPresenter extends BaseCaptchaPresenter<RequestTask<FollowStatus>, FollowStatusView> {
    /**
     * Set from the first argument each time the bound task accepts a request.
     */
    String userId;
    /**
     * Set before the request is scheduled; onFailed reads it to choose the follow (1) or unfollow
     * (0) failure metric.
     */
    int followType;

    /**
     * Arguments are the user id, the follow type and an optional source, in that order, as the
     * bound task casts them.
     */
    @Override
    public final boolean sendRequest(Object... objArr) {
        return super.sendRequest(objArr);
    }

    public FollowPresenter() {
        MethodTracer.enter(30969L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "<init>", false);
        MethodTracer.enter(30986L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "bindModel", false);
        bindModel(new RequestTask<FollowStatus>() {
            @Override
            public final boolean checkParams(Object... objArr) {
                // Accepts only id and type, or id, type and source; null or any other count is
                // rejected.
                return objArr != null && (objArr.length == 2 || objArr.length == 3);
            }

            @Override
            public final boolean sendRequest(final Object... objArr) {
                MethodTracer.enter(31077L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "sendRequest", false);
                // If the base task rejects the call, nothing is stored and no request is
                // scheduled.
                if (!super.sendRequest(objArr)) {
                    MethodTracer.exit(31077L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "sendRequest", false);
                    return false;
                }
                // Stored before scheduling so that a later failure sees this request's type; a
                // non-String id or non-Integer type throws ClassCastException here.
                FollowPresenter.this.userId = (String) objArr[0];
                FollowPresenter.this.followType = ((Integer) objArr[1]).intValue();
                // The network call runs on the executor, not on the calling thread, with the
                // task's handler passed alongside.
                TaskExecutor.getInstance().execute(handler, () -> request(objArr), 0);
                MethodTracer.exit(31077L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "sendRequest", false);
                return true;
            }

            private FollowStatus request(Object[] objArr) {
                MethodTracer.enter(31126L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "lambda$sendRequest$0", false);
                // With three arguments the third is sent as from; with two, the two-argument
                // overload passes -1, so no from parameter is sent.
                if (objArr.length == 3) {
                    FollowStatus follow = FollowApi.follow((String) objArr[0], ((Integer) objArr[1]).intValue(), ((Integer) objArr[2]).intValue());
                    MethodTracer.exit(31126L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "lambda$sendRequest$0", false);
                    return follow;
                }
                FollowStatus follow = FollowApi.follow((String) objArr[0], ((Integer) objArr[1]).intValue());
                MethodTracer.exit(31126L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter$1", "lambda$sendRequest$0", false);
                return follow;
            }
        });
        MethodTracer.exit(30986L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "bindModel", false);
        MethodTracer.exit(30969L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "<init>", false);
    }

    @Override
    public final void onFailed(Exception exc) {
        MethodTracer.enter(31044L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "onFailed", false);
        // With no attached view, neither the callback nor a failure metric is recorded.
        if (this.mView != null) {
            this.mView.onFollowFail(this.followType, exc);
            // Type 1 logs a follow failure and 0 an unfollow failure; any other type only notifies
            // the view.
            if (this.followType == 1) {
                ClientMonitor.INSTANCE.monitorFollowUser(false, exc);
            } else if (this.followType == 0) {
                ClientMonitor.INSTANCE.monitorUnfollowUser(false, exc);
            }
        }
        MethodTracer.exit(31044L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "onFailed", false);
    }

    @Override
    public final void onSuccess() {
        MethodTracer.enter(31145L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "onSuccess", false);
        // Reads the result from the bound task; with no task or no data, nothing at all happens.
        FollowStatus followStatus = this.mModel == null ? null : this.mModel.getData();
        if (followStatus != null) {
            // The view update, the event and the FollowStateManager update need an attached view;
            // the metric below runs either way.
            if (this.mView != null) {
                this.mView.showFollowStatus(followStatus);
                EventBus.getDefault().post(followStatus);
                FollowStateManager.init();
                // Keyed by the user id that FollowApi stamped on the status.
                FollowStateManager.get(followStatus.getUserId()).update(followStatus);
            }
            User user = new User();
            user.setUid(followStatus.getUserId());
            user.setFollowStatus(followStatus.getFollowStatus());
            // Statuses 1 and 2 both count as a successful follow and 0 as a successful unfollow;
            // any other value logs no metric. Unlike onFailed, the choice here uses the status the
            // server returned, not the requested type.
            if (followStatus.getFollowStatus() == 1 || followStatus.getFollowStatus() == 2) {
                ClientMonitor monitor = ClientMonitor.INSTANCE;
                MethodTracer.enter(5466L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFollowUser", false);
                monitor.monitorFollowUser(true, null);
                MethodTracer.exit(5466L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorFollowUser", false);
            } else if (followStatus.getFollowStatus() == 0) {
                ClientMonitor monitor = ClientMonitor.INSTANCE;
                MethodTracer.enter(5469L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorUnfollowUser", false);
                monitor.monitorUnfollowUser(true, null);
                MethodTracer.exit(5469L, "com.ss.android.ugc.aweme.utils.ClientMonitor", "monitorUnfollowUser", false);
            }
        }
        MethodTracer.exit(31145L, "com.ss.android.ugc.aweme.profile.presenter.FollowPresenter", "onSuccess", false);
    }
}
