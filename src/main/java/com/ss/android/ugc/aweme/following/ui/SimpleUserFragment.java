/*
 * Shows one page type of a user's list as RecyclerView rows from FollowingAdapter.
 * FollowingPresenter loads pages and hands them back through the data callback. FollowPresenter
 * sends follow and unfollow requests for a row and reports back through showFollowStatus or
 * onFollowFail. newInstance picks the FollowerListFragment subclass for followers, and
 * listPageType, not the stored argument, decides which list the presenter loads.
 */
package com.ss.android.ugc.aweme.following.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter;
import com.ss.android.ugc.aweme.following.ui.adapter.OnFollowingActionListener;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.presenter.FollowPresenter;
import com.ss.android.ugc.aweme.profile.presenter.FollowStatusView;
import com.ss.android.ugc.aweme.profile.ui.ListPageFragment;

/**
 * The users a user follows: one row per user with a follow button; a tap opens that user's
 * profile. The next page loads when the list is scrolled to its end.
 */
public class SimpleUserFragment extends ListPageFragment<User> implements OnFollowingActionListener, FollowStatusView {
    /**
     * Constant names are stored with name() and read back with valueOf, so renaming a constant
     * changes the stored value.
     */
    public enum PageType {
        following, follower
    }

    static final String ARG_UID = "uid";
    static final String ARG_IS_MINE = "is_mine";
    static final String ARG_PAGE_TYPE = "page_type";
    static final String ARG_USER = "user";

    protected String uid;
    protected boolean isMine;
    protected FollowingAdapter adapter;
    protected FollowingPresenter presenter;
    private final FollowPresenter followPresenter = new FollowPresenter();

    public static SimpleUserFragment newInstance(String uid, boolean isMine, PageType pageType, User user) {
        // Followers get the subclass, which returns follower from listPageType and adds remove
        // buttons.
        SimpleUserFragment fragment = pageType == PageType.follower ? new FollowerListFragment() : new SimpleUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        args.putBoolean(ARG_IS_MINE, isMine);
        args.putString(ARG_PAGE_TYPE, pageType.name());
        if (user != null) {
            // The user is optional; when it is absent, onCreate builds the presenter with a null
            // user.
            args.putString(ARG_USER, GsonHolder.gson.toJson(user));
        }
        fragment.setArguments(args);
        return fragment;
    }

    protected PageType listPageType() {
        return PageType.following;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        uid = args.getString(ARG_UID);
        isMine = args.getBoolean(ARG_IS_MINE);
        String userJson = args.getString(ARG_USER);
        User user = userJson == null ? null : GsonHolder.gson.fromJson(userJson, User.class);
        // Made in onCreate so it outlives view recreation; only its view binding is dropped in
        // onDestroyView.
        presenter = new FollowingPresenter(listPageType(), user);
        followPresenter.bindView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createAdapter is an override point where FollowerListFragment sets up its remove action,
        // so it must run before the adapter is bound to the list.
        adapter = createAdapter();
        adapter.setPresenter(presenter);
        adapter.listener = this;
        bindList(view, new LinearLayoutManager(getContext()), adapter);
        // The callback is set before the first request so that the first page reaches this
        // fragment.
        presenter.setDataCallback(this);
        // The arguments follow the sendRequest(queryType, uid) shape that
        // FollowingListModel.checkParams expects: two values, the second a String uid.
        presenter.sendRequest(1, uid);
    }

    protected FollowingAdapter createAdapter() {
        return new FollowingAdapter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginHelper.onResume(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // followPresenter was bound in onCreate, so it is unbound here rather than together with
        // the view.
        followPresenter.unbindView();
        LoginHelper.onDestroy(this);
    }

    @Override
    protected void loadMore() {
        // Same shape as the first request; the model supplies its saved cursor.
        presenter.sendRequest(4, uid);
    }

    @Override
    protected int getEmptyText() {
        return listPageType() == PageType.follower ? R.string.empty_follower_list : R.string.empty_following_list;
    }

    @Override
    public void onItemClick(User user) {
        startActivity(new Intent(getActivity(), CarPlayUserProfileActivity.class).putExtra("uid", user.getUid()));
    }

    @Override
    public boolean onFollowClick(User user) {
        // Status 0 sends 1 to follow; any other status, such as 1, 2 or 4, sends 0 to unfollow.
        // Whatever the presenter returns goes back to the adapter.
        return followPresenter.sendRequest(user.getUid(), user.getFollowStatus() == 0 ? 1 : 0);
    }

    @Override
    public void showFollowStatus(FollowStatus followStatus) {
        adapter.syncFollowStatus(followStatus);
    }

    @Override
    public void onFollowFail(int followType, Exception e) {
        // followType 1 was a follow attempt; any other value is reported as a failed unfollow.
        ExceptionUtils.handleException(getContext(), e, followType == 1 ? R.string.follow_failed : R.string.unfollow_request_failed);
    }
}
