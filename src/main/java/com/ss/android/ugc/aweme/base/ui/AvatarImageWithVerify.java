/*
 * Shows a user's avatar thumbnail in this round avatar view by handing it to the shared image
 * loader. setData reads the user directly, so it needs a non-null user.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * A user's round avatar in a list row.
 */
public class AvatarImageWithVerify extends AvatarImageView {
    public AvatarImageWithVerify(Context context) {
        super(context);
    }

    public AvatarImageWithVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageWithVerify(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(User user) {
        ImageLoader.bindImage(this, user.getAvatarThumb());
    }
}
