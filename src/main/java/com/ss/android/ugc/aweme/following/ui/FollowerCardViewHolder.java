/*
 * Reads everything the fans card needs once, in the constructor: the listed user from the
 * presenter, whether that user is the signed-in one, the follower list from FansUtils, and the
 * card type derived from its size. CardRowLayoutManager reads that card type back through the
 * holder to decide whether the row may scroll.
 */
package com.ss.android.ugc.aweme.following.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.ui.FansAdapter;
import com.ss.android.ugc.aweme.profile.ui.FansUtils;

import java.util.List;

/**
 * The fans card at the top of a follower list: the user's followers on each platform, one card per
 * platform. Two or three platforms share the width (card types 5 and 6); more scroll (type 7).
 */
public final class FollowerCardViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final FollowingPresenter presenter;
    public final User user;
    public final boolean isSelf;
    public final List<FollowerDetail> followers;
    public final int columnCount;
    public final RecyclerView fansRecyclerView;
    public FansAdapter fansAdapter;

    public FollowerCardViewHolder(View itemView, FollowingPresenter presenter) {
        super(itemView);
        this.context = itemView.getContext();
        this.presenter = presenter;
        this.user = presenter.getUser();
        // False when the presenter has no user, so a page opened with the uid alone never counts
        // as the signed-in user's own.
        this.isSelf = user != null && UserManager.inst().getCurUserId().equals(user.getUid());
        this.followers = FansUtils.updateFollowerList(user == null ? null : user.getFollowerDetailList());
        // Exactly 2 platforms give 5 and exactly 3 give 6; every other count, including 0, 1, and
        // 4 or more, falls to 7. Example: 4 platforms give 7, a scrolling row.
        this.columnCount = followers.size() == 2 ? 5 : followers.size() == 3 ? 6 : 7;
        this.fansRecyclerView = itemView.findViewById(R.id.fans_recycler_view);
    }

    /**
     * The fans card row: it scrolls only when the cards do not all fit (card type 7).
     */
    public static final class CardRowLayoutManager extends LinearLayoutManager {
        private final FollowerCardViewHolder holder;

        public CardRowLayoutManager(FollowerCardViewHolder holder, Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.holder = holder;
        }

        @Override
        public boolean canScrollHorizontally() {
            // Both must hold: card type 7 and the horizontal scrolling the base manager allows for
            // its orientation; types 5 and 6 stay fixed.
            return holder.columnCount == 7 && super.canScrollHorizontally();
        }
    }
}
