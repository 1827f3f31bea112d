/*
 * Provides the shared base for feed list screens: it inflates the feed layout through a located
 * FeedInflate service, sets up a swipe-refresh layout and a status view with empty and error
 * states, and hands loading to a subclass-made presenter and playback to a subclass-made panel.
 * The panel is created while the object is constructed, but the presenter only in onViewCreated,
 * so the refresh, delete and load-more checks depend on the view having been created. Feed
 * requests can be deferred until the application calls back a registered did-available listener,
 * after which they run on EventDispatcher against the presenter. Page resume, stop and visibility
 * hints are forwarded to the panel around the superclass handling.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.ss.android.base.thread.dispatch.EventDispatcher;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.RefreshController;
import com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus;
import com.ss.android.ugc.aweme.carplay.utils.CarDefaultView;
import com.ss.android.ugc.aweme.carplay.utils.CarStatusView;
import com.ss.android.ugc.aweme.carplay.utils.DmtDefaultViewFactory;
import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.widget.lazy.TabPagerAdapter;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.listener.AwemeIdFilter;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.feed.widget.LoadMoreFrameLayout;
import com.ss.android.ugc.aweme.carplay.inflate.FeedInflate;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.main.MainSwipeRefresh;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * T is the presenter type that does the loading and P the panel type; subclasses supply both
 * through the abstract factories and also provide the status margin value and the preload
 * decision.
 */
public abstract class BaseFeedListFragment<T extends BasePresenter, P extends FullFeedFragmentPanel> extends FeedFragment implements TabPagerAdapter.LazyLoader, Refreshable,
        LoadableChecker, AwemeIdFilter {
    /**
     * initView dereferences mRefreshLayout and mStatusView directly, so both must be bound before
     * onViewCreated reaches initView.
     */
    @BindView(R.id.refresh_layout)
    protected FeedSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.status_view)
    protected CarStatusView mStatusView;
    /**
     * Null until onViewCreated runs; onDestroyView is the only method here that tolerates it being
     * null.
     */
    protected T presenter;

    /**
     * Created in initView around mRefreshLayout; tryRefresh uses it to clear the spinner when
     * there is no network.
     */
    protected RefreshController refreshController;

    @BindView(R.id.rl_content)
    View mLayout;

    @BindView(R.id.loadmore_layout)
    LoadMoreFrameLayout mLoadMoreLayout;

    /**
     * Initialized during construction, so createPanel runs before any subclass field initializer
     * or constructor body; an override must not depend on subclass instance state.
     */
    protected P panel = createPanel();

    public BaseFeedListFragment() {
        super();
        MethodTracer.enter(32074L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "<init>", false);
        MethodTracer.exit(32074L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "<init>", false);
    }

    protected abstract int getStatusTopMargin();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodTracer.enter(32096L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onCreateView", false);
        // Inflation goes through the FeedInflate service rather than the inflater argument, and
        // container must be non-null because its context is used.
        View v = ServiceLocator.get(FeedInflate.class).getView(container.getContext(), R.layout.fragment_feed);
        MethodTracer.exit(32096L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onCreateView", false);
        return v;
    }

    @Override
    public void onDestroyView() {
        MethodTracer.enter(32115L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onDestroyView", false);
        super.onDestroyView();
        // The presenter is destroyed with the view, not the fragment; the null check covers a view
        // torn down before onViewCreated assigned presenter.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
        MethodTracer.exit(32115L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onDestroyView", false);
    }

    /**
     * Builds the status view's empty and error states and the refresh controller; it must run
     * before tryRefresh because that method reads refreshController.
     */
    protected void initView() {
        MethodTracer.enter(32181L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "initView", false);
        // The subclass's empty-list text (a string id) is the description of the default status
        // that the empty view shows.
        CarDefaultStatus emptyStatus = new CarDefaultStatus.Builder(getSafeContext())
                .desc(getStatusTopMargin())
                .status;

        CarStatusView.Builder builder = CarStatusView.Builder.create(getSafeContext());
        // Empty view showing the default status, filling the status view
        MethodTracer.enter(16627L, "com.ss.android.ugc.aweme.carplay.utils.CarStatusView$Builder", "setEmptyViewStatus", false);
        CarDefaultView emptyView = new CarDefaultView(builder.context);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView.setStatus(emptyStatus);
        builder.emptyView = emptyView;
        MethodTracer.exit(16627L, "com.ss.android.ugc.aweme.carplay.utils.CarStatusView$Builder", "setEmptyViewStatus", false);

        mStatusView.setBuilder(builder
                .setErrorView(DmtDefaultViewFactory.createDefaultErrorView(getSafeContext(), (v) -> {
                    MethodTracer.enter(32488L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$initView$0", false);
                    // Retry from the error view: with no network it only shows a toast; otherwise
                    // it goes through tryRefresh, which checks the network again along with
                    // readiness and the presenter's loading state.
                    if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
                        ToastUtils.showToast(getAppContext(), R.string.network_unavailable);
                        MethodTracer.exit(32488L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$initView$0", false);
                        return;
                    }

                    tryRefresh(false);
                    MethodTracer.exit(32488L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$initView$0", false);
                })));

        // Spinner start and end offsets are given in dp and converted to pixels, with scaling off;
        // at density 2.0 the start of 49dp becomes 98px and the end of 113dp becomes 226px,
        // truncated by the int cast.
        mRefreshLayout.setProgressViewOffset(false, (int)ToastUtils.dip2Px(getAppContext(), 49), (int)ToastUtils.dip2Px(getAppContext(), 113));
        refreshController = new MainSwipeRefresh(mRefreshLayout);
        MethodTracer.exit(32181L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "initView", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MethodTracer.enter(32210L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onViewCreated", false);
        super.onViewCreated(view, savedInstanceState);
        // initView has to come first because the pull listener's path through tryRefresh needs
        // refreshController.
        initView();
        // A pull-down gesture passes isPullDown as false, the same value the error-view retry
        // passes.
        mRefreshLayout.setOnRefreshListener(() -> {
            MethodTracer.enter(32468L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$onViewCreated$1", false);
            BaseFeedListFragment.this.tryRefresh(false);
            MethodTracer.exit(32468L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$onViewCreated$1", false);
        });
        // This is the only assignment of presenter. tryRefresh, deleteItem and canLoadMore
        // dereference it and assume this line has run.
        presenter = createPresenter();
        MethodTracer.exit(32210L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "onViewCreated", false);
    }

    /**
     * Reports whether a refresh may go ahead: false when the fragment is not ready, false with a
     * toast and the spinner cleared when offline, otherwise true exactly when the presenter is not
     * loading. isPullDown is not read. Example: ready, online and presenter loading gives false
     * with the spinner left unchanged.
     */
    public boolean tryRefresh(boolean isPullDown) {
        MethodTracer.enter(32271L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "tryRefresh", false);
        if (!isReady()) {
            MethodTracer.exit(32271L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "tryRefresh", false);
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
            ToastUtils.showToast(getAppContext(), R.string.network_unavailable);
            refreshController.setRefreshing(false);
            MethodTracer.exit(32271L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "tryRefresh", false);
            return false;
        }

        boolean canRefresh = !presenter.isLoading();
        MethodTracer.exit(32271L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "tryRefresh", false);
        return canRefresh;
    }

    protected abstract T createPresenter();

    protected abstract P createPanel();

    @Override
    public final boolean deleteItem(String id) {
        MethodTracer.enter(32285L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "deleteItem", false);
        boolean removed = presenter.removeItem(AwemeManager.getInstance().getAwemeById(id));
        MethodTracer.exit(32285L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "deleteItem", false);
        return removed;
    }

    @Override
    public final boolean canLoadMore() {
        MethodTracer.enter(32298L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "checkLoadMore", false);
        if (presenter.isLoading()) {
            MethodTracer.exit(32298L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "checkLoadMore", false);
            return false;
        }

        boolean canLoad = sendPreloadRequest();
        MethodTracer.exit(32298L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "checkLoadMore", false);
        return canLoad;
    }

    protected abstract boolean sendPreloadRequest();

    /**
     * Passes a null challenegId, which makes the deferred task use the three-argument requestFeed.
     */
    protected final void didSafeFeedRequest(int mExpectedMedias, int mMaxCursor, int mLocalRequestFrom) {
        MethodTracer.enter(32312L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "didSafeFeedRequest", false);
        didSafeFeedRequest(mExpectedMedias, mMaxCursor, mLocalRequestFrom, null);
        MethodTracer.exit(32312L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "didSafeFeedRequest", false);
    }

    /**
     * Nothing is requested right away: the work is registered as a did-available listener on the
     * application, and when that listener is called it submits the request to EventDispatcher.
     * presenter is read when the task runs, so it must be set by then.
     */
    protected final void didSafeFeedRequest(int mExpectedMedias, int mMaxCursor, int mLocalRequestFrom, String challenegId) {
        MethodTracer.enter(32329L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "didSafeFeedRequest", false);
        Logger.i("did_check", "register did listener");
        AwemeApplication.getInstance().registerDidAvailableListener((did, iid) -> {
            MethodTracer.enter(32398L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$didSafeFeedRequest$3", false);
            EventDispatcher.submit(() -> {
                MethodTracer.enter(32456L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$null$2", false);
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the
                // three-argument request; only a non-empty id is forwarded.
                if (!TextUtils.isEmpty(challenegId)) {
                    presenter.requestFeed(mExpectedMedias, mMaxCursor, mLocalRequestFrom, challenegId);
                } else {
                    presenter.requestFeed(mExpectedMedias, mMaxCursor, mLocalRequestFrom);
                }
                MethodTracer.exit(32456L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$null$2", false);
            });
            MethodTracer.exit(32398L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "lambda$didSafeFeedRequest$3", false);
        });
        MethodTracer.exit(32329L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "didSafeFeedRequest", false);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTracer.enter(32338L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "setUserVisibleHint", false);
        // The panel gets the new hint before the superclass handles it.
        panel.setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        MethodTracer.exit(32338L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "setUserVisibleHint", false);
    }

    @Override
    public final void handlePageResume() {
        MethodTracer.enter(32359L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "handlePageResume", false);
        // Until the fragment is ready, resume is ignored entirely, including the superclass
        // handling and the paused and resumed flags.
        if (!isReady()) {
            MethodTracer.exit(32359L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "handlePageResume", false);
            return;
        }

        super.handlePageResume();
        // After the superclass resume the panel gets onHidden, and only then are the flags set to
        // not paused and resumed.
        panel.onHidden();

        setPaused(false);
        setResumed(true);
        MethodTracer.exit(32359L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "handlePageResume", false);
    }

    @Override
    public final void handlePageStop(boolean excludeRvBack) {
        MethodTracer.enter(32380L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "handlePageStop", false);
        // The superclass stop runs first, then excludeRvBack is forwarded unchanged to the panel's
        // onPlayStateChanged.
        super.handlePageStop(excludeRvBack);
        panel.onPlayStateChanged(excludeRvBack);
        MethodTracer.exit(32380L, "com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment", "handlePageStop", false);
    }
}
