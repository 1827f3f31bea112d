/*
 * Base for presenters that load a User for a ProfileView; displayProfile sends the user's aweme
 * count and favoriting count to the view.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class ProfilePresenter extends BasePresenter<RequestTask<User>, ProfileView> {
    @Override
    public void onFailed(Exception e) {
        MethodTracer.enter(31008L, "com.ss.android.ugc.aweme.profile.presenter.ProfilePresenter",
                "onFailed", false);
        MethodTracer.exit(31008L, "com.ss.android.ugc.aweme.profile.presenter.ProfilePresenter",
                "onFailed", false);
    }

    public final void displayProfile(User user) {
        MethodTracer.enter(30983L, "com.ss.android.ugc.aweme.profile.presenter.ProfilePresenter",
                "displayProfile", false);
        // With no view attached it returns before reading user, so a null user is harmless only in
        // this case; with a view attached, a null user throws NullPointerException.
        if (mView == null) {
            MethodTracer.exit(30983L, "com.ss.android.ugc.aweme.profile.presenter.ProfilePresenter",
                    "displayProfile", false);
            return;
        }
        mView.showAwemeCount(user.getAwemeCount());
        mView.showFavoritingCount(user.getFavoritingCount());
        MethodTracer.exit(30983L, "com.ss.android.ugc.aweme.profile.presenter.ProfilePresenter",
                "displayProfile", false);
    }
}
