/*
 * Callbacks through which list rows report a row tap or a follow-button tap.
 */
package com.ss.android.ugc.aweme.following.ui.adapter;

import com.ss.android.ugc.aweme.profile.model.User;

public abstract interface OnFollowingActionListener {
    public abstract void onItemClick(User user);
    public abstract boolean onFollowClick(final User user);
}
