package com.ss.android.ugc.aweme.following.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter;
import com.ss.android.ugc.aweme.following.ui.adapter.OnFollowingActionListener;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.presenter.FollowPresenter;
import com.ss.android.ugc.aweme.profile.presenter.FollowStatusView;

import java.util.List;

/**
 * The users a user follows: one row per user with a follow button; a tap opens that user's
 * profile. The next page loads when the list is scrolled to its end.
 */
public class SimpleUserFragment extends Fragment implements DataCallback<User>, OnFollowingActionListener,
        FollowStatusView {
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
    private TextView statusView;
    private boolean hasMore;

    public static SimpleUserFragment newInstance(String uid, boolean isMine, PageType pageType, User user) {
        SimpleUserFragment fragment = pageType == PageType.follower ? new FollowerListFragment() : new SimpleUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        args.putBoolean(ARG_IS_MINE, isMine);
        args.putString(ARG_PAGE_TYPE, pageType.name());
        if (user != null) {
            args.putString(ARG_USER, GsonHolder.gson.toJson(user));
        }
        fragment.setArguments(args);
        return fragment;
    }

    protected PageType getPageType() {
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
        presenter = new FollowingPresenter(getPageType(), user);
        followPresenter.bindView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.status_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = createAdapter();
        adapter.setPresenter(presenter);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (hasMore && !view.canScrollVertically(1)) {
                    hasMore = false;
                    presenter.sendRequest(4, uid);
                }
            }
        });
        presenter.setDataCallback(this);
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
        followPresenter.unbindView();
        LoginHelper.onDestroy(this);
    }

    private void showStatus(int textRes) {
        statusView.setText(textRes);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshResult(List<User> list, boolean hasMore) {
        statusView.setVisibility(View.GONE);
        this.hasMore = hasMore;
        adapter.setData(list);
    }

    @Override
    public void onLoadMoreResult(List<User> list, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.setData(list);
    }

    @Override
    public void onLoadLatestResult(List<User> list, boolean hasMore) {
        onRefreshResult(list, hasMore);
    }

    @Override
    public void showLoading() {
        statusView.setText(R.string.loading);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreLoading() {
    }

    @Override
    public void showLoadLatestLoading() {
    }

    @Override
    public void showLoadError(Exception e) {
        showStatus(R.string.load_failed);
        ExceptionUtils.handleException(getContext(), e);
    }

    @Override
    public void showLoadMoreError(Exception e) {
        hasMore = true;
        ExceptionUtils.handleException(getContext(), e);
    }

    @Override
    public void showLoadLatestError(Exception e) {
        showLoadError(e);
    }

    @Override
    public void showLoadEmpty() {
        adapter.setData(presenter.getModel().getItems());
        showStatus(getPageType() == PageType.follower ? R.string.empty_follower_list : R.string.empty_following_list);
    }

    @Override
    public void onItemClick(User user) {
        startActivity(new Intent(getActivity(), CarPlayUserProfileActivity.class).putExtra("uid", user.getUid()));
    }

    @Override
    public boolean onFollowClick(User user) {
        return followPresenter.sendRequest(user.getUid(), user.getFollowStatus() == 0 ? 1 : 0);
    }

    @Override
    public void showFollowStatus(FollowStatus followStatus) {
        adapter.syncFollowStatus(followStatus);
    }

    @Override
    public void onFollowFail(int followType, Exception e) {
        ExceptionUtils.handleException(getContext(), e, followType == 1 ? R.string.follow_failed : R.string.unfollow_request_failed);
    }
}
