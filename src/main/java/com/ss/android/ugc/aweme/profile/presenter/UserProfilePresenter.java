/*
 * Loads one user's profile by id and shows it. loadProfile passes the id to the RequestTask bound
 * in the initializer, which hands the id and handler to ProfileManager.queryProfileWithId.
 * onSuccess takes the User from the model and, when a view is attached, shows the profile and then
 * its counts through displayProfile. hasFailed records whether the last outcome handled was a
 * failure.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.profile.api.ProfileManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class UserProfilePresenter extends ProfilePresenter {
    /**
     * Set true by onFailed and cleared at the start of every onSuccess, even one that finds no
     * user.
     */
    public boolean hasFailed = false;

    {
        MethodTracer.enter(30925L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "<init>", false);
        MethodTracer.enter(30954L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "bindModel", false);
        bindModel(new RequestTask<User>() {
            @Override
            public final boolean checkParams(Object... objArr) {
                // Exactly one argument, the user id, passes; it must be a String, or the cast in
                // sendRequest throws ClassCastException.
                return objArr != null && objArr.length == 1;
            }

            @Override
            public final boolean sendRequest(Object... objArr) {
                MethodTracer.enter(31006L,
                        "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter$1", "sendRequest", false);
                if (!super.sendRequest(objArr)) {
                    MethodTracer.exit(31006L,
                            "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter$1", "sendRequest", false);
                    return false;
                }
                // ProfileManager receives handler along with the id, and sendRequest returns true
                // without waiting for the profile.
                ProfileManager.getInstance().queryProfileWithId(handler, (String) objArr[0]);
                MethodTracer.exit(31006L,
                        "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter$1", "sendRequest", false);
                return true;
            }
        });
        MethodTracer.exit(30954L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "bindModel", false);
        MethodTracer.exit(30925L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "<init>", false);
    }

    /**
     * Loads the profile of the user with this id.
     */
    public final void loadProfile(String uid) {
        sendRequest(uid);
    }

    @Override
    public final void onSuccess() {
        MethodTracer.enter(31024L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "onSuccess", false);
        User user;
        hasFailed = false;
        if (mModel == null) {
            user = null;
        } else {
            user = mModel.getData();
        }
        // With no model or no data, it returns without touching the view, though hasFailed has
        // already been cleared.
        if (user == null) {
            MethodTracer.exit(31024L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                    "onSuccess", false);
            return;
        }
        if (mView != null) {
            mView.showProfile(user);
            // displayProfile checks mView again and then sends the aweme and favoriting counts.
            displayProfile(user);
        }
        MethodTracer.exit(31024L, "com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter",
                "onSuccess", false);
    }

    @Override
    public final void onFailed(Exception e) {
        // Keeps ProfilePresenter's handling, then marks the failure for callers that read
        // hasFailed.
        super.onFailed(e);
        hasFailed = true;
    }
}
