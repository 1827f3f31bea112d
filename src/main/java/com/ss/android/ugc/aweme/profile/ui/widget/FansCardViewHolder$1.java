package com.ss.android.ugc.aweme.profile.ui.widget;

import android.content.Intent;
import android.view.View;

import com.ss.android.ugc.aweme.profile.model.FollowerDetail;

/**
 * A tap on a platform's card opens that platform's app, when actions are allowed and it is another
 * app installed here.
 */
public final class FansCardViewHolder$1 implements View.OnClickListener {
    private final FansCardViewHolder holder;
    private final boolean enableActions;
    private final FollowerDetail detail;

    public FansCardViewHolder$1(FansCardViewHolder holder, boolean enableActions, FollowerDetail detail) {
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
            holder.context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
