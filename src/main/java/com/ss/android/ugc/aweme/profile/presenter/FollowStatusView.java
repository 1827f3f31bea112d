/*
 * Declares the callbacks a view gets to show a follow status or report a failed follow.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;

public interface FollowStatusView extends BaseView {
    void showFollowStatus(FollowStatus followStatus);

    void onFollowFail(int i, Exception exc);

}
