/*
 * Feeds a RecyclerView list of users for following and follower pages, with an optional fans card
 * row at the top and an optional load-more footer row at the end. When the card shows, every user
 * row sits one adapter position after its items index, and when footerShown is set the footer is
 * the last counted row. The view type from getBasicItemViewType decides which holder
 * onCreateBasicViewHolder builds and how onBindBasicViewHolder fills it. User rows pass taps to
 * listener, and removals go through a confirm dialog to removeFollowerPresenter. setPresenter must
 * be called before counting or binding, because showFansCard reads the presenter.
 */
package com.ss.android.ugc.aweme.following.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.ui.AvatarImageWithVerify;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;
import com.ss.android.ugc.aweme.follow.listener.ConfirmListener;
import com.ss.android.ugc.aweme.following.ui.FollowerCardViewHolder;
import com.ss.android.ugc.aweme.following.ui.FollowingPresenter;
import com.ss.android.ugc.aweme.following.ui.SimpleUserFragment;
import com.ss.android.ugc.aweme.following.ui.view.FollowUserBtn;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.presenter.FollowerPresenter;
import com.ss.android.ugc.aweme.profile.ui.FansAdapter;
import com.ss.android.ugc.aweme.profile.ui.FansUtils;
import com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class FollowingAdapter extends BaseAwemeAdapter<User> {
    public static final String TAG = FollowingAdapter.class.getSimpleName();
    /**
     * Receives row taps and follow taps; it is read when a click happens, not when the row is
     * bound.
     */
    public OnFollowingActionListener listener;
    protected FollowingPresenter presenter;
    /**
     * Root view reused as-is for every footer holder of view type 2; nothing is inflated for the
     * footer.
     */
    public View footerView;
    /**
     * Called with the user once the remove-follower dialog gets a positive answer.
     */
    public FollowerPresenter removeFollowerPresenter;
    /**
     * Only its class is read here, as the target handed to the login prompt.
     */
    protected SimpleUserFragment fragment;
    /**
     * True while the footer row is counted; showLoadMoreEmpty sets it and setShowFooter clears it.
     */
    private boolean footerShown = false;
    /**
     * Enables the per-row remove button, which also requires a follower page.
     */
    public boolean showRemoveButton = false;
    /**
     * Gates whether showLoadMoreEmpty adds the footer row.
     */
    public boolean loadMoreEnabled = false;

    public FollowingAdapter(SimpleUserFragment fragment) {
        this.fragment = fragment;
    }
    public FollowingAdapter(){}

    public final void setPresenter(FollowingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Binds by view type. Card rows get their inner fans list on first bind and a data refresh on
     * every bind. User rows map the adapter position back to an items index. Footer rows need no
     * binding.
     */
    @Override
    public final void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each traced method records an exit on every return path, so every enter has one matching
        // exit.
        MethodTracer.enter(32008L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onBindBasicViewHolder", false);
        int viewType = getBasicItemViewType(position);
        if (viewType == 1) {
            FollowerCardViewHolder cardHolder = (FollowerCardViewHolder) holder;
            MethodTracer.enter(31979L, "com.ss.android.ugc.aweme.following.ui.FollowerCardViewHolder", "bind", false);
            // The inner adapter and horizontal layout manager are built once per card holder;
            // later binds only reload its data.
            if (cardHolder.fansAdapter == null) {
                cardHolder.fansAdapter = new FansAdapter(cardHolder.context, cardHolder.columnCount, cardHolder.followers,
                        cardHolder.isSelf, cardHolder.user);
                FollowerCardViewHolder.CardRowLayoutManager layoutManager = new FollowerCardViewHolder.CardRowLayoutManager(cardHolder, cardHolder.context, 0, false);
                cardHolder.fansRecyclerView.setLayoutManager(layoutManager);
                cardHolder.fansRecyclerView.setAdapter(cardHolder.fansAdapter);
            }
            cardHolder.fansAdapter.notifyDataSetChanged();
            // A show event is logged on every bind of the card, labelled by whether the list
            // belongs to the signed-in user.
            if (cardHolder.isSelf) {
                EventLogger.onEvent(MobClick.obtain().setEventName("fans_show_from_fans_power").setLabelName("personal_fans_page"));
            } else {
                EventLogger.onEvent(MobClick.obtain().setEventName("fans_show_from_fans_power").setLabelName("others_fans_page"));
            }
            MethodTracer.exit(31979L, "com.ss.android.ugc.aweme.following.ui.FollowerCardViewHolder", "bind", false);
        } else if (viewType == 0) {
            // Removes the card offset, e.g. with the card shown, adapter position 3 reads items
            // index 2.
            if (showFansCard()) {
                position--;
            }
            // A negative index means there is no user for this row, so nothing is bound.
            if (position >= 0) {
                User user = items.get(position);
                // A null entry leaves the row's views as they were.
                if (user != null) {
                    ViewHolder itemHolder = (ViewHolder) holder;
                    itemHolder.updateUI(user);
                }
            }
        }
        MethodTracer.exit(32008L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onBindBasicViewHolder", false);
    }

    /**
     * Type 1 inflates the card layout and hands it the presenter, type 2 wraps the shared
     * footerView, and any other type inflates a user row and binds its views.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup viewGroup, int viewType) {
        MethodTracer.enter(32087L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onCreateBasicViewHolder", false);
        if (viewType == 1) {
            final FollowerCardViewHolder holder = new FollowerCardViewHolder(LayoutInflater.from(viewGroup
                    .getContext()).inflate
                            (R.layout.follower_list_card_layout, viewGroup, false), presenter);
            MethodTracer.exit(32087L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onCreateBasicViewHolder", false);
            return holder;
        } else if (viewType == 2) {
            final ViewHolder holder = new ViewHolder(footerView, viewType);
            MethodTracer.exit(32087L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onCreateBasicViewHolder", false);
            return holder;
        } else {
            final ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_following_item,
                    viewGroup, false));
            MethodTracer.exit(32087L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "onCreateBasicViewHolder", false);
            return holder;
        }
    }

    /**
     * Holder for user rows and for the footer; its view fields are filled by the generated binding
     * and stay unset for the footer holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarImageWithVerify ivAvatar;
        @BindView(R.id.txt_user_name)
        TextView txtUserName;
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.remove_follower)
        ImageView rmFollower;
        @BindView(R.id.txt_follow)
        FollowUserBtn txtFollow;

        /**
         * One-argument form always binds the child views, so it suits only user rows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            MethodTracer.enter(31796L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "<init>", false);
            ButterKnife.bind(this, itemView);
            MethodTracer.exit(31796L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "<init>", false);
        }

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            MethodTracer.enter(31857L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "<init>", false);
            // the footer view has no bound children
            if(viewType != 2){
                ButterKnife.bind(this, itemView);
            }
            MethodTracer.exit(31857L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "<init>", false);
        }

        /**
         * Fills a row from a user and rewires the row and button click handlers, each capturing
         * this user so that a recycled row acts on the user it now shows.
         */
        public final void updateUI(final User user) {
            MethodTracer.enter(32040L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "updateUI", false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodTracer.enter(31838L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$1", "onClick", false);
                    listener.onItemClick(user);
                    MethodTracer.exit(31838L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$1", "onClick", false);
                }
            });

            ivAvatar.setData(user);
            txtUserName.setText("@" + user.getNickname());
            // A null or empty signature falls back to the hint string.
            if (TextUtils.isEmpty(user.getSignature())) {
                txtDesc.setText(R.string.signature_hint);
            } else {
                txtDesc.setText(user.getSignature());
            }
            int followStatus = user.getFollowStatus();

            // the signed-in user's own entry is shown with status 3
            if (TextUtils.equals(user.getUid(), UserManager.inst().getCurUserId())) {
                followStatus = 3;
            }
            // The remove button needs both the flag and a follower page; when this is false the
            // button's visibility is left unchanged here.
            final boolean showRemove = showRemoveButton && presenter.getPageType() == SimpleUserFragment.PageType.follower;
            // The button receives the possibly overridden follow status together with the user's
            // follower status.
            txtFollow.setFollowStatus(followStatus, user.getFollowerStatus());
            // Copied into a final local so the click handler uses the value computed for this
            // bind.
            final int currentStatus = followStatus;
            txtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodTracer.enter(31972L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "onClick", false);
                    // Offline clicks only show a toast and change nothing.
                    if (!NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                        ToastUtils.displayToast(v.getContext(), R.string.network_unavailable);
                        MethodTracer.exit(31972L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "onClick", false);
                        return;
                    }
                    if (!UserManager.inst().isLogin()) {
                        // A logged-out user gets a login prompt; its callback retries the follow
                        // afterwards.
                        LoginHelper.showLoginToastWithCallback((Activity) v.getContext(), fragment.getClass(), () -> login_follow(user));
                        MethodTracer.exit(31972L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "onClick", false);
                        return;
                    } else {
                        // Status 0 logs a follow and any other status logs an unfollow, e.g. the
                        // signed-in user's own entry, forced to 3, logs follow_cancel.
                        int followType = currentStatus == 0 ? 1 : 0;
                        EventLogger.onEvent(MobClick.obtain().setEventName(followType == 1 ? "follow" : "follow_cancel")
                                .setLabelName("following_list")
                                .setExtValueString(String.valueOf(user.getUid())));
                        // The listener performs the follow change; its boolean result is not used
                        // here.
                        listener.onFollowClick(user);
                        MethodTracer.exit(31972L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "onClick", false);
                    }
                }
                // Login and network are checked again when the callback runs, and nothing happens
                // if either check fails.
                private void login_follow(User user){
                    MethodTracer.enter(32000L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "lambda$onClick$0", false);
                    // follow user after login.
                    if (UserManager.inst().isLogin() && NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                        listener.onFollowClick(user);
                    }
                    MethodTracer.exit(32000L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$2", "lambda$onClick$0", false);
                }
            });

            if (showRemove) {
                rmFollower.setVisibility(View.VISIBLE);
                rmFollower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodTracer.enter(31812L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$3", "onClick", false);
                        // Network is checked here and again inside showRemoveFollowerDialog.
                        if (!NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                            ToastUtils.displayToast(v.getContext(), R.string.network_unavailable);
                            MethodTracer.exit(31812L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$3", "onClick", false);
                            return;
                        }
                        showRemoveFollowerDialog(user);
                        MethodTracer.exit(31812L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder$3", "onClick", false);
                    }
                });
            }
            MethodTracer.exit(32040L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder", "updateUI", false);
        }
    }

    /**
     * Shows a confirm dialog on the current activity. The follower is removed only on a positive
     * answer, through RemoveFollowerConfirmListener.
     */
    private void showRemoveFollowerDialog(final User user) {
        MethodTracer.enter(32430L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showRemoveFollowerDialog", false);
        // The toast uses the monitored activity context because no view is at hand here.
        if (!NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
            ToastUtils.displayToast(ActivityMonitor.getInstance().getContext(), R.string.network_unavailable);
            MethodTracer.exit(32430L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showRemoveFollowerDialog", false);
            return;
        }
        // The dialog is attached to the application's current activity, not to the row's own
        // context.
        new RemoveFollowerDialog(AwemeApplication.getInstance().getCurrentActivity(),
                user, new RemoveFollowerConfirmListener(this, user)).show();
        MethodTracer.exit(32430L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showRemoveFollowerDialog", false);
    }

    // view types: 0 user item, 1 fans card, 2 footer
    @Override
    public final int getBasicItemViewType(int position) {
        MethodTracer.enter(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
        // With neither the card nor the footer, every row is a user row and the position needs no
        // further checks.
        if (!showFansCard() && footerShown == false) {
            MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
            return 0;
        }

        // Position 0 is the card whenever it shows. Otherwise it is the footer only when
        // getItems() returns null, and a user row in any other case.
        if (position == 0) {
            if (showFansCard()) {
                MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
                return 1;
            } else if (footerShown == true && getItems() == null) {
                MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
                return 2;
            } else {
                MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
                return 0;
            }
        } else if (position == getBasicItemCount() - 1) {
            if (footerShown == true) {
                MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
                return 2;
            } else {
                MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
                return 0;
            }
        } else {
            MethodTracer.exit(32173L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemViewType", false);
            return 0;
        }
    }

    /**
     * The card shows only on follower pages and only when FansUtils accepts the presenter's user;
     * both inputs come from the presenter.
     */
    public boolean showFansCard() {
        MethodTracer.enter(32206L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showFansCard", false);
        boolean show = FansUtils.showFansCard(presenter.getUser()) && presenter.getPageType() == SimpleUserFragment.PageType.follower;
        MethodTracer.exit(32206L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showFansCard", false);
        return show;
    }

    /**
     * Updates the matching user's status in place, then redraws the row at its adapter position: the
     * items index plus one when the card shows.
     */
    public final void syncFollowStatus(FollowStatus followStatus) {
        MethodTracer.enter(32289L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "syncFollowStatus", false);
        int position = getPositionByUid(followStatus.getUserId());
        // A -1 result means the user is not in the list, so nothing is updated or redrawn.
        if (position != -1 && position < getBasicItemCount()) {
            User user = items.get(position);
            // The new status is written into the User object held in items, so the next bind of
            // that row reads it.
            if (user != null) {
                user.setFollowStatus(followStatus.getFollowStatus());
            }
            // For example, items index 4 is redrawn at adapter position 5 while the card shows.
            if (this.showFansCard()) {
                position = position + 1;
                notifyItemChanged(position);
            } else {
                notifyItemChanged(position);
            }
        }
        MethodTracer.exit(32289L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "syncFollowStatus", false);
    }

    /**
     * Linear scan that returns the first items index whose uid matches, or -1. Null entries are
     * skipped, and a null uid matches only a null uid.
     */
    private int getPositionByUid(String uid) {
        MethodTracer.enter(32394L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getPositionByUid", false);
        // The count includes the card and footer rows, so this check alone does not prove items is
        // non-empty; the loop bound comes from items itself.
        if (getBasicItemCount() != 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                User user = items.get(i);
                if (user != null && TextUtils.equals(user.getUid(), uid)) {
                    MethodTracer.exit(32394L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getPositionByUid", false);
                    return i;
                }
            }
        }
        MethodTracer.exit(32394L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getPositionByUid", false);
        return -1;
    }

    /**
     * Adds one row for the card and one for the footer to the base count, e.g. a base of 10 with
     * both gives 12.
     */
    @Override
    public final int getBasicItemCount() {
        MethodTracer.enter(32327L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemCount", false);
        int count = super.getBasicItemCount() + (showFansCard() ? 1 : 0) + (footerShown ? 1:0);
        MethodTracer.exit(32327L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "getBasicItemCount", false);
        return count;
    }

    /**
     * Turns showFooter off and, when loadMoreEnabled is set, starts counting the footer row and
     * announces its insertion.
     */
    @Override
    public final void showLoadMoreEmpty() {
        MethodTracer.enter(32473L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showLoadMoreEmpty", false);
        showFooter = false;
        if (loadMoreEnabled) {
            // Set before the count is taken so the insert is at the new last position, e.g. base 10 with
            // no card inserts at 10.
            footerShown = true;
            MethodTracer.enter(32494L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "notifyShowFooterView", false);
            notifyItemInserted(getBasicItemCount() - 1);
            MethodTracer.exit(32494L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "notifyShowFooterView", false);
        }
        MethodTracer.exit(32473L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "showLoadMoreEmpty", false);
    }

    /**
     * Updates showFooter and calls onShowFooterChanged only when the value really changes, then
     * drops the footer row and refreshes the last row.
     */
    @Override
    public final void setShowFooter(boolean show) {
        MethodTracer.enter(32531L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "setShowFooter", false);
        if (show != showFooter) {
            showFooter = show;
            onShowFooterChanged(show);
        }
        // Cleared whatever show is; a footer row that was shown is removed from the last position.
        // The last position is computed after clearing, so it excludes the footer row.
        if (footerShown) {
            footerShown = false;
            notifyItemRemoved(getBasicItemCount());
        }
        // Runs on every call and redraws the row now at the last position, e.g. with 10 counted
        // rows it refreshes position 9.
        notifyItemChanged(getBasicItemCount() - 1);
        MethodTracer.exit(32531L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter", "setShowFooter", false);
    }

    /**
     * Carries the adapter and user into the dialog; removeFollowerPresenter is read only on a
     * positive answer, so it must be set by then.
     */
    static final class RemoveFollowerConfirmListener implements ConfirmListener {
        final FollowingAdapter adapter;
        final User user;

        RemoveFollowerConfirmListener(FollowingAdapter adapter, User user) {
            this.adapter = adapter;
            this.user = user;
        }

        @Override
        public final void onPositive() {
            MethodTracer.enter(31844L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$1", "onPositive", false);
            this.adapter.removeFollowerPresenter.removeFollower(this.user);
            MethodTracer.exit(31844L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$1", "onPositive", false);
        }
    }


}
