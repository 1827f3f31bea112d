/*
 * Copies the model's hiddenAwemeCount to a ProfileAwemeListFragment view before the base list
 * presenter's success handling runs.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter;
import com.ss.android.ugc.aweme.profile.ui.ProfileAwemeListFragment;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ProfileListPresenter extends BaseListPresenter<ProfileAwemeModel> {
    @Override
    public final void onSuccess() {
        MethodTracer.enter(30980L, "com.ss.android.ugc.aweme.profile.presenter.ProfileListPresenter",
                "onSuccess", false);
        if (mView instanceof ProfileAwemeListFragment) {
            Logger.d("dbg", "hiddenAwemeCount:" + mModel.hiddenAwemeCount);
            ((ProfileAwemeListFragment) mView).hiddenAwemeCount = mModel.hiddenAwemeCount;
        }
        // The count is copied first, so it is already on the fragment when the base success
        // handling runs; views of other types get no count.
        super.onSuccess();
        MethodTracer.exit(30980L, "com.ss.android.ugc.aweme.profile.presenter.ProfileListPresenter",
                "onSuccess", false);
    }
}
