/*
 * Shows the follow feed in a single column, built on BaseFeedListFragment with a FollowFeedPanel
 * for display and a FullFeedFollowFetchPresenter for data. onViewCreated cross-wires them: the
 * panel becomes the presenter's data callback, listener and bound view, and this fragment becomes
 * the panel's page-change listener, swipe-refresh helper, loadable checker and id filter. A
 * logged-in user then gets an initial fetch. Retry from the error view, refreshWithAnim and
 * FollowStatus events all go through tryRefresh, which only sends a request when the base class
 * accepts it. refresh and sendPreloadRequest send a different argument set to the same presenter.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.ss.android.base.thread.handler.EventDispatcher;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.carplay.utils.CarStatusView;
import com.ss.android.ugc.aweme.carplay.utils.DmtDefaultViewFactory;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlHelper;
import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.listener.AwemeIdFilter;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.listener.LoadingChecker;
import com.ss.android.ugc.aweme.feed.guide.EmptyGuide;
import com.ss.android.ugc.aweme.feed.panel.FollowFeedPanel;
import com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel;
import com.ss.android.ugc.aweme.follow.presenter.FollowPresenterState;
import com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter;
import com.ss.android.ugc.aweme.main.MainSwipeRefresh;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.common.component.ui.UiComponent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FeedFollowFragment extends BaseFeedListFragment implements LoadingChecker {
    /**
     * Holds -1 until first captured; onResume fills it once from the current user, and every
     * accepted tryRefresh overwrites it with a fresh snapshot.
     */
    private int followingCount = -1;

    @Override
    public final int getSpanCount() {
        return 1;
    }

    @Override
    protected final int getStatusTopMargin() {
        return R.string.empty_follow_list;
    }

    @Override
    public final boolean isLoading() {
        MethodTracer.enter(32547L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "hasNewRefreshData", false);
        // Loading is reported as whatever the presenter's hasNewRefreshData returns; the tracer
        // labels this method by that name.
        boolean hasNewRefreshData = ((FullFeedFollowFetchPresenter) this.presenter).hasNewRefreshData();
        MethodTracer.exit(32547L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "hasNewRefreshData", false);
        return hasNewRefreshData;
    }

    @Override
    protected final boolean sendPreloadRequest() {
        MethodTracer.enter(32518L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "sendPreloadRequest", false);
        ((FullFeedFollowFetchPresenter) this.presenter).refreshing = true;
        // Marks the presenter as refreshing before sending, then issues the same 4, 2, 1 request
        // as refresh() and passes sendRequest's boolean straight back to the caller.
        boolean sendRequest = ((FullFeedFollowFetchPresenter) this.presenter)
                .sendRequest(Integer.valueOf(4), Integer.valueOf(2), Integer.valueOf(1));
        MethodTracer.exit(32518L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "sendPreloadRequest", false);
        return sendRequest;
    }

    @Override
    public final SparseArray<UiComponent> registerComponents() {
        MethodTracer.enter(32084L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "registerComponents", false);
        SparseArray registerComponents = super.registerComponents();
        // Adds the panel under Ids.PairIds.SECOND to whatever components the base class
        // registered, so the panel is managed alongside them.
        registerComponents.append(Ids.PairIds.SECOND, this.panel);
        MethodTracer.exit(32084L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "registerComponents", false);
        return registerComponents;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MethodTracer.enter(32277L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onViewCreated",
                false);
        super.onViewCreated(view, bundle);
        // Turns off the swipe gesture and turns on load-more before wiring. The panel then gets
        // autoplay and its own onViewCreated, since it is not attached by the base class here.
        setRefreshEnabled(false);
        setLoadMoreEnabled(true);
        ((FollowFeedPanel) this.panel).setAutoPlayEnabled(true);
        ((FollowFeedPanel) this.panel).onViewCreated(view, bundle);
        ((FollowFeedPanel) this.panel).addPageChangeListener((Refreshable) this);
        ((FollowFeedPanel) this.panel).swipeRefreshHelper = this;
        ((FollowFeedPanel) this.panel).setFeedEventListener((LoadableChecker) this);
        ((FollowFeedPanel) this.panel).setFeedEventListener((AwemeIdFilter) this);
        ((FullFeedFollowFetchPresenter) this.presenter).setDataCallback((DataCallback) this.panel);
        ((FullFeedFollowFetchPresenter) this.presenter).listener = this.panel;
        ((FullFeedFollowFetchPresenter) this.presenter).bindView((DataCallback) this.panel);
        ((FullFeedFollowFetchPresenter) this.presenter).setState(new FollowPresenterState());
        ((FullFeedFollowFetchPresenter) this.presenter).getState().lastRequestTime = System
                .currentTimeMillis();
        // The initial 1, 0, 1 request comes last because the presenter needs its callback,
        // listener, bound view and a fresh FollowPresenterState with lastRequestTime stamped
        // first. A logged-out user gets no request from here.
        if (UserManager.inst().isLogin()) {
            ((FullFeedFollowFetchPresenter) this.presenter).sendRequest(Integer.valueOf(1), Integer.valueOf(0),
                    Integer.valueOf(1));
        }
        MethodTracer.exit(32277L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onViewCreated",
                false);
    }

    @Override
    public final void initView() {
        MethodTracer.enter(32354L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "initView",
                false);
        // The guide's view becomes the empty state, and the error view gets a click handler that
        // retries the load.
        final EmptyGuide emptyGuide = new EmptyGuide(getActivity());
        this.mStatusView.setBuilder(CarStatusView.Builder.create(getContext()).setEmptyView(emptyGuide.emptyView)
                .setErrorView(DmtDefaultViewFactory.createDefaultErrorView(requireContext(), new OnClickListener() {
                    public final void onClick(View view) {
                        MethodTracer.enter(32657L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                                "lambda$initView$0", false);
                        // Without network, a retry only shows a toast and stops. With network, it
                        // calls tryRefresh(false), so the refresh is recorded as not triggered by
                        // navigation.
                        if (!NetworkUtils.isNetworkAvailable(FeedFollowFragment.this.getActivity())) {
                            ToastUtils.showToast(FeedFollowFragment.this.getActivity(), R.string.network_unavailable);
                            MethodTracer.exit(32657L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                                    "lambda$initView$0", false);
                            return;
                        }
                        FeedFollowFragment.this.tryRefresh(false);
                        MethodTracer.exit(32657L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                                "lambda$initView$0", false);
                    }
                })));
        // The values 49 and 113 pass through dip2Px before becoming the progress view's start and
        // end offsets; false is the first argument.
        this.mRefreshLayout.setProgressViewOffset(false, (int) ToastUtils.dip2Px(getActivity(), 49.0f),
                (int) ToastUtils.dip2Px(getActivity(), 113.0f));
        // The controller wraps the same refresh layout. refreshWithAnim dereferences it, so
        // initView must run before that method is called.
        this.refreshController = new MainSwipeRefresh(this.mRefreshLayout);
        MethodTracer.exit(32354L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "initView",
                false);
    }

    @Override
    protected final FullFeedFragmentPanel createPanel() {
        MethodTracer.enter(32634L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "getPanel",
                false);
        MethodTracer.enter(32051L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "getPanel",
                false);
        // The panel is built with the "homepage_follow" label and 1. Other methods cast this.panel
        // back to FollowFeedPanel, so this method must keep returning that type.
        FollowFeedPanel followFeedPanel = new FollowFeedPanel("homepage_follow", 1);
        MethodTracer.exit(32051L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "getPanel",
                false);
        MethodTracer.exit(32634L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "getPanel",
                false);
        return followFeedPanel;
    }

    @Override
    protected final BasePresenter createPresenter() {
        MethodTracer.enter(32631L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "getFetchPresenter", false);
        MethodTracer.enter(32368L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "getFetchPresenter", false);
        // onViewCreated, tryRefresh and the load methods all cast this.presenter to
        // FullFeedFollowFetchPresenter, so the returned type must stay the same.
        FullFeedFollowFetchPresenter fullFeedFollowFetchPresenter = new FullFeedFollowFetchPresenter();
        MethodTracer.exit(32368L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "getFetchPresenter", false);
        MethodTracer.exit(32631L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "getFetchPresenter", false);
        return fullFeedFollowFetchPresenter;
    }

    @Override
    public final void onResume() {
        MethodTracer.enter(32403L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onResume",
                false);
        super.onResume();
        // -1 marks an unset count: only the first resume reads it from the current user, and later
        // resumes keep the value that tryRefresh last stored.
        if (this.followingCount == -1) {
            this.followingCount = UserManager.inst().getCurUser().getFollowingCount();
        }
        MethodTracer.exit(32403L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onResume",
                false);
    }

    @Override
    public final void onDestroyView() {
        MethodTracer.enter(32418L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onDestroyView",
                false);
        // The panel gets its own onDestroyView after the base teardown, matching the explicit
        // onViewCreated call made on it during setup.
        super.onDestroyView();
        ((FollowFeedPanel) this.panel).onDestroyView();
        MethodTracer.exit(32418L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onDestroyView",
                false);
    }

    @Override
    public final boolean tryRefresh(boolean z) {
        MethodTracer.enter(32479L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "tryRefresh",
                false);
        // Only when the base class accepts the refresh does this record z as navigation-triggered,
        // send the 1, 1, 1 request and snapshot the following count. Otherwise nothing is sent and
        // false comes back. Example: the error-view retry passes false, so an accepted refresh
        // there is marked as not from navigation.
        if (super.tryRefresh(z)) {
            ((FullFeedFollowFetchPresenter) this.presenter).setTriggeredByNav(z);
            ((FullFeedFollowFetchPresenter) this.presenter).sendRequest(Integer.valueOf(1), Integer.valueOf(1),
                    Integer.valueOf(1));
            this.followingCount = UserManager.inst().getCurUser().getFollowingCount();
            MethodTracer.exit(32479L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "tryRefresh",
                    false);
            return true;
        }
        MethodTracer.exit(32479L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "tryRefresh",
                false);
        return false;
    }

    @Override
    public final void refresh() {
        // Sends the same 4, 2, 1 request as sendPreloadRequest but leaves the presenter's
        // refreshing flag untouched; the tracer labels this method onLoadMore.
        MethodTracer.enter(32581L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onLoadMore",
                false);
        ((FullFeedFollowFetchPresenter) this.presenter).sendRequest(Integer.valueOf(4), Integer.valueOf(2),
                Integer.valueOf(1));
        MethodTracer.exit(32581L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onLoadMore",
                false);
    }

    @Override
    public final void refreshWithAnim() {
        MethodTracer.enter(32591L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "refreshWithAnim", false);
        // Turns the refresh indicator on first, then attempts a non-navigation refresh and ignores
        // its boolean result.
        this.refreshController.setRefreshing(true);
        tryRefresh(false);
        MethodTracer.exit(32591L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                "refreshWithAnim", false);
    }

    /**
     * The event bus delivers this on the main thread, so the resumed check and the panel access
     * happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(VoiceControlEvent voiceControlEvent) {
        MethodTracer.enter(32608L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onEvent",
                false);
        // Voice commands are forwarded only when the fragment is resumed and the comment panel is showing.
        // Otherwise they are dropped.
        if (!isResumed() || !((FollowFeedPanel) this.panel).commentShowing) {
            MethodTracer.exit(32608L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onEvent",
                    false);
            return;
        }
        VoiceControlHelper.dispatch(voiceControlEvent, this.panel);
        MethodTracer.exit(32608L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onEvent",
                false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(final FollowStatus followStatus) {
        MethodTracer.enter(32625L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onEvent",
                false);
        // The refresh is posted rather than run inline: a follow status of 0 posts it with no
        // delay, and any other status posts it with a delay of 1000. The runnable first moves the
        // pager to item 0 without animation, so the view sits on the first item when
        // tryRefresh(false) is called.
        EventDispatcher.postDelayed(new Runnable() {
            public final void run() {
                MethodTracer.enter(32646L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                        "lambda$onEvent$1", false);
                Logger.i("AudioManagerHelper", "FollowStatus received, set refreshing");
                ((FollowFeedPanel) FeedFollowFragment.this.panel).mViewPager.setCurrentItem(0, false);
                FeedFollowFragment.this.tryRefresh(false);
                MethodTracer.exit(32646L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment",
                        "lambda$onEvent$1", false);
            }
        }, followStatus.getFollowStatus() == 0 ? 0 : 1000);
        MethodTracer.exit(32625L, "com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment", "onEvent",
                false);
    }
}
