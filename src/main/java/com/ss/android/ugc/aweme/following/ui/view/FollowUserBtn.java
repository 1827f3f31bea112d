/*
 * A text button whose state comes only from setFollowStatus. bindFollowStatus forwards to it so
 * the widget can serve as a FollowButtonView, and its lifecycle owner is the activity the button
 * sits in.
 */
package com.ss.android.ugc.aweme.following.ui.view;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.utils.ViewUtils;

/**
 * The follow button of a user row. Status 0 offers to follow (to follow back when the user follows
 * us), 1 is followed, 2 mutual, 4 a request to a private account; 3 is the signed-in user's own row,
 * which has no button.
 */
public class FollowUserBtn extends AppCompatTextView implements FollowButtonView {
    public FollowUserBtn(Context context) {
        super(context);
    }

    public FollowUserBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowUserBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFollowStatus(int followStatus, int followerStatus) {
        setVisibility(followStatus == 3 ? View.GONE : View.VISIBLE);
        // Every status other than 0 marks the button selected, including the hidden status 3.
        setSelected(followStatus != 0);
        switch (followStatus) {
            case 0:
                setText(followerStatus == 1 ? R.string.follow_back : R.string.follow);
                break;
            case 1:
                setText(R.string.user_action_unfollow);
                break;
            case 2:
                setText(R.string.double_follow);
                break;
            case 4:
                setText(R.string.requested);
                break;
            // For status 3 and for unknown values the text is left as it was, so a reused view
            // keeps its previous label.
            default:
                break;
        }
    }

    @Override
    public void bindFollowStatus(int followStatus, int followerStatus) {
        setFollowStatus(followStatus, followerStatus);
    }

    @Override
    public LifecycleOwner getLifeCycleOwner() {
        // The context is unwrapped to its activity through ViewUtils and cast to LifecycleOwner.
        return (LifecycleOwner) ViewUtils.getActivity(getContext());
    }
}
