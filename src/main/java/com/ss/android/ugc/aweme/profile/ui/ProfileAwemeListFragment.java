/*
 * Profile grid of a user's posted or liked videos. newInstance packs the padding, list type, user
 * id and ownership into arguments. onCreate unpacks them and builds a ProfileListPresenter with a
 * ProfileAwemeModel that reports back to this fragment. onViewCreated builds the three-column
 * grid. Loading is lazy and happens once per view: lazyLoad sets loaded and calls refresh, which
 * asks the presenter for query type 1, and scrolling to the end asks for query type 4. loaded is
 * cleared when the view is destroyed, so a recreated view loads again.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.music.util.ProfileListFragment;
import com.ss.android.ugc.aweme.profile.adapter.AwemeAdapter;
import com.ss.android.ugc.aweme.profile.adapter.AwemeGridItemDecoration;
import com.ss.android.ugc.aweme.profile.presenter.ProfileAwemeModel;
import com.ss.android.ugc.aweme.profile.presenter.ProfileListPresenter;
import com.ss.android.ugc.aweme.router.RouterManager;

/**
 * A profile tab: the grid of the videos a user posted (type 0) or liked (type 1). Deleted videos
 * are left out; the next page loads when the grid is scrolled to its end. A tap opens the video.
 */
public class ProfileAwemeListFragment extends ProfileListFragment implements OnAwemeActionListener {
    private static final String ARG_BOTTOM_PADDING = "bottom_padding";
    private static final String ARG_TYPE = "aweme_type";
    private static final String ARG_UID = "uid";
    private static final String ARG_IS_MINE = "is_mine";

    /**
     * Deleted videos left out of the pages so far.
     */
    public int hiddenAwemeCount;
    public ProfileListPresenter listPresenter;
    protected int awemeType;
    protected String uid;
    protected boolean isMine;
    protected AwemeAdapter adapter;
    private int bottomPadding;
    private boolean visibleToUser;
    private boolean currentTab;
    private boolean loaded;
    /**
     * -1 means no header count has been seen yet.
     */
    private int count = -1;

    public static ProfileAwemeListFragment newInstance(int bottomPadding, int type, String uid, boolean isMine) {
        ProfileAwemeListFragment fragment = new ProfileAwemeListFragment();
        fragment.setArguments(arguments(bottomPadding, type, uid, isMine));
        return fragment;
    }

    protected static Bundle arguments(int bottomPadding, int type, String uid, boolean isMine) {
        Bundle args = new Bundle();
        args.putInt(ARG_BOTTOM_PADDING, bottomPadding);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_UID, uid);
        args.putBoolean(ARG_IS_MINE, isMine);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from arguments(), as newInstance sets them; a fragment built without
        // them fails here on a null Bundle.
        Bundle args = getArguments();
        bottomPadding = args.getInt(ARG_BOTTOM_PADDING);
        awemeType = args.getInt(ARG_TYPE);
        uid = args.getString(ARG_UID);
        isMine = args.getBoolean(ARG_IS_MINE);
        listPresenter = new ProfileListPresenter();
        listPresenter.bindModel(new ProfileAwemeModel());
        listPresenter.setDataCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_aweme_list, container, false);
        // Keeps the layout's own left, top and right padding and replaces only the bottom with the
        // value from the arguments.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ownership selects the label string and the isMine flag passed to the adapter.
        adapter = new AwemeAdapter(isMine ? "personal_homepage" : "others_homepage", isMine, 0, this, null);
        // The holders load their covers when they are bound.
        adapter.hasFirstItemCallback = true;
        bindList(view, new WrapGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false), adapter);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).addItemDecoration(
                new AwemeGridItemDecoration(getResources().getDimensionPixelSize(R.dimen.profile_grid_spacing)));
        // Loads at once only if a host marked this as the current tab before the view existed;
        // otherwise onSelectPage or a subclass starts the load later.
        if (currentTab && shouldLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag so the next created view, or the next page selection, loads the grid
        // again.
        loaded = false;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    public void setCurrentTab(boolean currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /**
     * The header's count of this tab; when it changes after the grid loaded, the grid loads again.
     */
    public void updateCount(int count) {
        // Refreshes only when a load has already happened and a known count changed. After a load
        // with count 12, updateCount(13) refreshes and updateCount(12) does not. The first call,
        // made while the count is -1, only records the value.
        if (loaded && this.count != -1 && this.count != count) {
            refresh();
        }
        this.count = count;
    }

    protected void refresh() {
        // Query type 1 asks for a first page; the uid and the list type follow as the request's
        // other arguments.
        listPresenter.sendRequest(1, uid, awemeType);
    }

    @Override
    public void handlePageChange() {
        // The grid shows still covers: nothing plays that a page change must stop.
    }

    @Override
    public void onSelectPage() {
        // Page selection loads only when the fragment is visible to the user, not yet loaded and
        // its view exists.
        if (visibleToUser && shouldLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public boolean shouldLazyLoad() {
        // adapter is set in onViewCreated, so a load is never attempted before the grid exists.
        return !loaded && adapter != null;
    }

    @Override
    public void lazyLoad() {
        loaded = true;
        refresh();
    }

    @Override
    protected void loadMore() {
        // Query type 4 continues from the pages held; the scroll listener in ListPageFragment
        // calls this when the grid reaches its end.
        listPresenter.sendRequest(4, uid, awemeType);
    }

    @Override
    protected int getEmptyText() {
        // Any type other than 1 shows the posted-videos empty text.
        return awemeType == 1 ? R.string.empty_like_list : R.string.empty_works_list;
    }

    @Override
    public void onAwemeAction(View view, Aweme aweme, String type) {
        // Opens the video's detail page by its aid through the router, whatever view or action
        // type was tapped.
        RouterManager.getInstance().openWithActivity(getActivity(), "aweme://aweme/detail/" + aweme.getAid());
    }
}
