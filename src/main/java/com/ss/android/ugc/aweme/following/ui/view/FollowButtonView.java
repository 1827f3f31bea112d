/*
 * Lets code that updates follow buttons reach the view's context, its lifecycle owner and its
 * status display without knowing the widget class.
 */
package com.ss.android.ugc.aweme.following.ui.view;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

/**
 * A follow button: shows a follow status and lives as long as its screen.
 */
public interface FollowButtonView {
    Context getContext();

    LifecycleOwner getLifeCycleOwner();

    void bindFollowStatus(int followStatus, int followerStatus);
}
