package com.ss.android.ugc.aweme.profile.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * One platform's card in the fans card: its name, icon and follower count. Card types 2 to 4 are
 * profile-header cards, 5 and up follower-list cards.
 */
public final class FansCardViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView txtFansCount;
    public final TextView txtPlatform;
    public final RemoteImageView ivFansPlatform;
    public final ImageView ivDetailFans;
    public final View divider;
    public FollowerDetail followerDetail;
    public int cardType;
    public boolean enableActions;
    public User user;

    public FansCardViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.txtFansCount = itemView.findViewById(R.id.txt_fans_count);
        this.txtPlatform = itemView.findViewById(R.id.txt_platform);
        this.ivFansPlatform = itemView.findViewById(R.id.iv_fans_platform);
        this.ivDetailFans = itemView.findViewById(R.id.iv_detail_fans);
        this.divider = itemView.findViewById(R.id.fans_divider);
    }

    /**
     * The card of this app's own followers.
     */
    public boolean isCurrentAppCard() {
        return followerDetail != null && TextUtils.equals(followerDetail.getPackageName(), context.getPackageName());
    }

    public boolean isFollowerListCard() {
        return cardType >= 5;
    }
}
