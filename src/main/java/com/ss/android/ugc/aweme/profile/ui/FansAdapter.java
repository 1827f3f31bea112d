/*
 * Supplies follower-platform cards to a RecyclerView, one card per FollowerDetail in the list it
 * is given. columnCount works as a card type. It picks the layout inflated in onCreateViewHolder
 * and sets the card's width and left margin, which are derived from the screen width. It is also
 * copied to the holder as cardType during binding. onBindViewHolder fills the FansCardViewHolder
 * with the count, name, icon, user and enableActions. It dims cards that are not for the current
 * app and installs a click listener. The list is held by reference, so the item count and binding
 * follow its current contents.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder;
import com.ss.android.ugc.aweme.base.utils.ScreenUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public final class FansAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * Values 2 to 7 are sized in onCreateViewHolder. Types 2 to 4 get 5dp margins, 5 and 6 share the
   * full width, 7 is a fixed 88dp, and any other value keeps the inflated layout's size.
   */
  private int columnCount;

  /**
   * Kept by reference, not copied, and may be null; getItemCount then reports 0.
   */
  private List<FollowerDetail> followers;

  private boolean enableActions;

  private User user;

  public FansAdapter(Context context,
      int columnCount,
      List<FollowerDetail> followers,
      boolean enableActions,
      User user) {
    this.columnCount = columnCount;
    this.followers = followers;
    this.context = context;
    this.enableActions = enableActions;
    this.user = user;
  }

  /**
   * Every value above 5 falls to the final else, so types 6, 7 and beyond all inflate the
   * three-card follower-list layout.
   */
  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    MethodTracer.enter(31018L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "onCreateViewHolder", false);
    View view = null;
    if (columnCount == 2) {
      view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.two_fans_platform_layout, viewGroup, false);
    } else if (columnCount == 3) {
      view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.three_fans_platform_layout, viewGroup, false);
    } else if (columnCount == 4) {
      view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.three_fans_platform_layout, viewGroup, false);
    } else if (columnCount == 5) {
      view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.follower_list_platfrom_two_card_layout, viewGroup, false);
    } else {
      view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.follower_list_platform_three_card_layout, viewGroup, false);
    }
    // Size the card to the available screen width for its type.
    MethodTracer.enter(31271L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "measureCardLayout", false);
    int availableWidth = ScreenUtils.getScreenWidth();
    Logger.i("measureFansCard", "available screen width : " + availableWidth);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    int margin;
    // For types 2 to 4, 25dp is taken off the screen width before it is split. For example, a
    // 1080px screen at density 3 gives a margin of 15px and an available width of 1080 - 75 =
    // 1005px.
    if (columnCount >= 2 && columnCount <= 4) {
      margin = (int) UIUtils.dip2Px(context, 5.0F);
      availableWidth = (int) (availableWidth - UIUtils.dip2Px(context, 25.0F));
    } else {
      margin = (int) UIUtils.dip2Px(context, 0.0F);
    }
    if (!CollectionUtils.isEmpty(followers)) {
      followers.size();
    }
    switch (columnCount) {
      case 2:
        // With the numbers above, (1005 - 30) / 2 = 487px per card, and integer division drops the
        // remainder.
        layoutParams.width = (availableWidth - margin * 2) / 2;
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        break;
      case 3:
        // With the same numbers, (1005 - 45) / 3 = 320px per card.
        layoutParams.width = (availableWidth - margin * 3) / 3;
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        break;
      // No width is set here, so the width from the inflated layout stays and only the margin
      // changes.
      case 4:
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        break;
      case 5:
        // The margin is 0 and the full screen width is used, so a 1080px screen gives 540px cards.
        layoutParams.width = (availableWidth - margin * 2) / 2;
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        break;
      case 6:
        layoutParams.width = (availableWidth - margin * 3) / 3;
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        break;
      // Fixed width that does not depend on screen size, so these cards keep the same size on any
      // screen.
      case 7:
        layoutParams.leftMargin = margin;
        layoutParams.width = (int) UIUtils.dip2Px(context, 88.0F);
        view.setLayoutParams(layoutParams);
        break;
      // Other values leave the inflated layout params untouched and never call setLayoutParams.
      default:
        break;
    }
    MethodTracer.exit(31271L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "measureCardLayout", false);
    FansCardViewHolder fansCardViewHolder = new FansCardViewHolder(view);
    MethodTracer.exit(31018L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "onCreateViewHolder", false);
    return fansCardViewHolder;
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    MethodTracer.enter(31084L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "onBindViewHolder", false);
    FansCardViewHolder fansCardViewHolder = (FansCardViewHolder) viewHolder;
    FollowerDetail followerDetail = followers.get(i);
    // Only the final position counts as last. In a list of 5, position 4 hides its divider and
    // positions 0 to 3 show it.
    boolean isLastItem = (i == (CollectionUtils.isEmpty(followers) ? 0 : followers.size() - 1));
    MethodTracer.enter(30974L, "com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder", "bind", false);
    // A null entry leaves the holder showing whatever it was last bound to. The tracer exit still
    // runs so the enter and exit calls stay paired.
    if (followerDetail == null) {
      MethodTracer.exit(30974L, "com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder", "bind", false);
    } else {
      fansCardViewHolder.followerDetail = followerDetail;
      // cardType is assigned before the isCurrentAppCard and isFollowerListCard checks below are
      // made.
      fansCardViewHolder.cardType = columnCount;
      fansCardViewHolder.enableActions = enableActions;
      fansCardViewHolder.user = this.user;
      fansCardViewHolder.txtFansCount.setText(
          DisplayCountFormatter.getDisplayCount(followerDetail.getFansCount()));
      fansCardViewHolder.txtPlatform.setText(followerDetail.getName());
      ImageLoader.bindImage(fansCardViewHolder.ivFansPlatform, followerDetail.getIcon());
      if (!fansCardViewHolder.isCurrentAppCard()) {
        // Third-party platform cards are shown dimmed.
        MethodTracer.enter(31041L, "com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder",
            "setThirdAppCardUi", false);
        fansCardViewHolder.ivDetailFans.setAlpha(0.6F);
        fansCardViewHolder.ivFansPlatform.setAlpha(0.6F);
        fansCardViewHolder.txtPlatform.setTextColor(
            ContextCompat.getColor(fansCardViewHolder.context, R.color.main_level_2));
        fansCardViewHolder.txtFansCount.setTextColor(
            ContextCompat.getColor(fansCardViewHolder.context, R.color.main_level_2));
        MethodTracer.exit(31041L, "com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder",
            "setThirdAppCardUi", false);
      }
      // The divider may be absent from some inflated layouts, hence the null check before toggling
      // it.
      if (fansCardViewHolder.isFollowerListCard() && fansCardViewHolder.divider != null) {
        fansCardViewHolder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
      }
      if (fansCardViewHolder.isCurrentAppCard()) {
        // INVISIBLE rather than GONE keeps the icon's space, so the card's layout does not shift.
        fansCardViewHolder.ivDetailFans.setVisibility(View.INVISIBLE);
      }
      // A new listener is created on every bind and captures this position's FollowerDetail, so a
      // recycled view acts on the item it now shows.
      fansCardViewHolder.itemView.setOnClickListener(
          new FansCardViewHolder.OpenPlatformAppListener(fansCardViewHolder, enableActions, followerDetail));
      MethodTracer.exit(30974L, "com.ss.android.ugc.aweme.profile.ui.widget.FansCardViewHolder", "bind", false);
    }
    MethodTracer.exit(31084L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "onBindViewHolder", false);
  }

  @Override public final int getItemCount() {
    MethodTracer.enter(31092L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "getItemCount", false);
    // A null or empty list yields 0, so onBindViewHolder is never asked for a position.
    int count = CollectionUtils.isEmpty(followers) ? 0 : followers.size();
    MethodTracer.exit(31092L, "com.ss.android.ugc.aweme.profile.ui.FansAdapter", "getItemCount", false);
    return count;
  }
}
