/*
 * Removes one follower from the list shown by FollowerListFragment. removeFollower hands the user
 * to the RequestTask bound in the initializer, which stores it in targetUser and queues a
 * background call on TaskExecutor that sends the user's id to the server and returns the parsed
 * BaseResponse. The outcome is handled by the BasePresenter overrides: onSuccess deletes the
 * stored user's row from the fragment's adapter data and posts FollowerRemovedEvent, while
 * onFailed only shows a toast and leaves the list unchanged.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.following.ui.FollowerListFragment;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.util.FollowerRemovedEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;

public final class FollowerPresenter extends BasePresenter<RequestTask<User>, FollowerListFragment> {
    /**
     * @see TaskExecutor
     */
    public static int taskPolicy;

    /**
     * Set in sendRequest and read later by onSuccess; the background call reads its own argument. A
     * second request sent before the first returns replaces it, so onSuccess then acts on the user
     * sent last.
     */
    User targetUser;

    {
        // The instance initializer runs for every constructor, so the model is always bound before
        // removeFollower can send anything; each MethodTracer enter here has a matching exit
        // below.
        MethodTracer.enter(30944L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "<init>", false);
        MethodTracer.enter(30964L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "bindModel", false);
        bindModel(new RequestTask<User>() {
            @Override
            public final boolean checkParams(Object... objArr) {
                // Exactly one argument, the User to remove, passes; a null array or any other
                // count fails the check.
                return objArr != null && objArr.length == 1;
            }

            @Override
            public final boolean sendRequest(Object... objArr) {
                MethodTracer.enter(31031L,
                        "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter$1", "sendRequest", false);
                // When the base sendRequest returns false, nothing is stored or queued, and the
                // tracer exit is still recorded so enter and exit stay paired.
                if (!super.sendRequest(objArr)) {
                    MethodTracer.exit(31031L,
                            "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter$1", "sendRequest", false);
                    return false;
                }
                // The cast means a non-User argument throws ClassCastException here, before any
                // work is queued.
                targetUser = (User) objArr[0];
                // The work is queued together with handler and taskPolicy, and sendRequest returns
                // true right after queueing, without waiting for the server's answer.
                TaskExecutor.getInstance().commit(handler, new Callable<BaseResponse>() {
                    @Override
                    public final BaseResponse call() {
                        MethodTracer.enter(30970L,
                                "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter$1$1", "call", false);
                        // The uid becomes the only query parameter, user_id, of the remove
                        // request.
                        String uid = ((User) objArr[0]).getUid();
                        MethodTracer.enter(31150L, "com.ss.android.ugc.aweme.profile.api.FollowApi",
                                "removeFollower", false);
                        UrlBuilder urlBuilder = new UrlBuilder("https://api.example/v1/remove/follower/");
                        urlBuilder.addParam("user_id", uid);
                        String url = urlBuilder.toString();
                        MethodTracer.enter(6889L, "com.ss.android.ugc.aweme.app.api.Api",
                                "executeGetJSONObject", false);
                        // The JSON reply is read into a BaseResponse, which the cast below relies
                        // on.
                        Object result = Api.executeGetJSONObject(0, url, BaseResponse.class, null, null);
                        MethodTracer.exit(6889L, "com.ss.android.ugc.aweme.app.api.Api",
                                "executeGetJSONObject", false);
                        BaseResponse response = (BaseResponse) result;
                        MethodTracer.exit(31150L, "com.ss.android.ugc.aweme.profile.api.FollowApi",
                                "removeFollower", false);
                        MethodTracer.exit(30970L,
                                "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter$1$1", "call", false);
                        return response;
                    }
                }, taskPolicy);
                MethodTracer.exit(31031L,
                        "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter$1", "sendRequest", false);
                return true;
            }
        });
        MethodTracer.exit(30964L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "bindModel", false);
        MethodTracer.exit(30944L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "<init>", false);
    }

    /**
     * Asks the server to remove this follower; the row goes once the server agrees.
     */
    public final void removeFollower(User user) {
        sendRequest(user);
    }

    @Override
    public final void onFailed(Exception e) {
        MethodTracer.enter(30981L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "onFailed", false);
        // The toast is shown on whichever activity is current, with its text loaded from the
        // application's resources; no list data changes on failure.
        ToastUtils.displayToast(AwemeApplication.getInstance().getCurrentActivity(), AwemeApplication.getApplication().getResources().getString(R.string.remove_follower_failure));
        MethodTracer.exit(30981L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "onFailed", false);
    }

    @Override
    public final void onSuccess() {
        MethodTracer.enter(31021L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "onSuccess", false);
        // The index must be taken before the removal, because afterwards indexOf would no longer
        // find the user; both calls match by equals and act on the first match, e.g. data [A, B,
        // C] with target B gives index 1, leaves [A, C], and reports row 1 as removed.
        int index = mView.getAdapter().getData().indexOf(targetUser);
        mView.getAdapter().getData().remove(targetUser);
        mView.onItemRemoved(index);
        // The event is posted only after the adapter data and the row are updated, and it carries
        // no user data.
        EventBus.getDefault().post(new FollowerRemovedEvent());
        MethodTracer.exit(31021L, "com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter",
                "onSuccess", false);
    }
}
