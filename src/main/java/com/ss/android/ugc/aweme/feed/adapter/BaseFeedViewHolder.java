package com.ss.android.ugc.aweme.feed.adapter;

import android.content.Context;

import com.bytedance.common.utility.j;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.PrivateStatusUtil;
import com.ss.android.ugc.aweme.feed.event.FeedEventListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.rhea.d.d_2;

public abstract class BaseFeedViewHolder {
    protected abstract Context getContext();

    public abstract void bindAweme(Aweme aweme, boolean force);

    public abstract void bindData(FeedEventListener feedEventListener);

    public abstract void bindView(int position, VerticalViewPager container, boolean isVisible);

    public abstract Aweme getAweme();

    public abstract int getItemViewType();

    public abstract boolean isInLongPressMode();

    public abstract void handleDiggClickFailed();

    public abstract void onAwemeChanged(Aweme aweme);

    public abstract void onHide();

    /**
     * Empty by default, so only subclasses holding state to drop on unbind need to override it.
     */
    public void onUnbind() {
    }

    public abstract void onPageSelected();

    public abstract void onRecycle();

    public abstract void updateCommentView();

    public abstract void onShowFinished();

    public abstract void setActive(boolean isActive);

    public abstract void setInLongPressMode(boolean inLongPressMode);

    public abstract void onDiggSuccess();

    /**
     * Returns true when a toast was shown for this aweme. The viewer's own private aweme gets the
     * private hint. Someone else's friends-only aweme the viewer isn't friends with gets the
     * friend-visible hint. Every other case returns false silently, including the viewer's own
     * non-private aweme.
     */
    public final boolean showPrivateDiggToast(Aweme aweme) {
        d_2.a(26893L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showPrivateDiggToast", false);
        boolean isSelfPrivate;
        d_2.a(5582L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isSelfPrivateAweme", false);
        if (AwemeUtils.isSelfAweme(aweme) && PrivateStatusUtil.isPrivate(aweme)) {
            isSelfPrivate = true;
        } else {
            isSelfPrivate = false;
        }
        d_2.b(5582L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isSelfPrivateAweme", false);
        if (isSelfPrivate) {
            j.a(getContext(), R.string.private_can_not_digg_hint);
            d_2.b(26893L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showPrivateDiggToast", false);
            return true;
        } else if (AwemeUtils.isSelfAweme(aweme) || !PrivateStatusUtil.isFriendVisible(aweme) || PrivateStatusUtil.isFriends(aweme)) {
            d_2.b(26893L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showPrivateDiggToast", false);
            return false;
        } else {
            j.a(getContext(), R.string.friend_visible_opus_hint);
            d_2.b(26893L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showPrivateDiggToast", false);
            return true;
        }
    }

    /**
     * Shows the deleted-video toast only for a deleted aweme the user has not dug (getUserDigg()
     * == 0). A deleted aweme that was already dug returns false, so the caller can continue.
     */
    public final boolean showDeleteDiggToast(Aweme aweme) {
        d_2.a(26906L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showDeleteDiggToast", false);
        if (!AwemeUtils.isDeleted(aweme) || aweme.getUserDigg() != 0) {
            d_2.b(26906L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showDeleteDiggToast", false);
            return false;
        }
        j.a(getContext(), R.string.video_deleted);
        d_2.b(26906L, "com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder", "showDeleteDiggToast", false);
        return true;
    }
}
