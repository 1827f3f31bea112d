/*
 * Holds the views of one platform row of the fans card together with the data bound to it. The
 * constructor only looks up the child views, and callers set followerDetail, cardType,
 * enableActions and user afterwards; until then they are null, 0, false and null.
 * OpenPlatformAppListener reads the holder's context and isCurrentAppCard when tapped. A tap on
 * this app's own row therefore does nothing, while a tap on another platform's row starts that
 * app's launcher activity.
 */
package com.ss.android.ugc.aweme.profile.ui.widget;

import android.content.Context;
import android.content.Intent;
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
    /**
     * Taken from the item view; its package name identifies this app's own card, and it is the
     * context that starts the other apps.
     */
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
        // For example, cardType 5 or 7 gives true and 4 gives false; the default 0 gives false.
        return cardType >= 5;
    }

    /**
     * A tap on a platform's card opens that platform's app, when actions are allowed and it is another
     * app installed here.
     */
    public static final class OpenPlatformAppListener implements View.OnClickListener {
        private final FansCardViewHolder holder;
        /**
         * Copied at construction, so a later change to the holder's enableActions does not reach
         * this listener.
         */
        private final boolean enableActions;
        private final FollowerDetail detail;

        public OpenPlatformAppListener(FansCardViewHolder holder, boolean enableActions, FollowerDetail detail) {
            this.holder = holder;
            this.enableActions = enableActions;
            this.detail = detail;
        }

        @Override
        public void onClick(View view) {
            if (!enableActions || holder.isCurrentAppCard() || detail.getPackageName() == null) {
                return;
            }
            Intent launch = holder.context.getPackageManager().getLaunchIntentForPackage(detail.getPackageName());
            if (launch != null) {
                // NEW_TASK lets the other app start in a task of its own, whatever kind of context
                // this is.
                holder.context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
