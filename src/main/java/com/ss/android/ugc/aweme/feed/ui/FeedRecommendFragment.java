/*
 * Runs the recommended video feed: it creates the list panel and a FeedFetchPresenter, wires them
 * together in onViewCreated, and turns lifecycle callbacks, pull-to-refresh, load-more, bus events
 * and tryRefresh into feed requests that all pass feedType as the second argument. onCreate reads
 * feedType, the enter-from label and the auto-play flag from the arguments, or from the saved
 * state when there are no arguments. presenter.refresh is a flag that the preload and
 * FeedLoadEvent paths set and tryRefresh reads. Inside CarPlayMainActivity, a later resume can
 * clear the list and reload it around the activity's awemeId. A page listener logs each swipe with
 * the from and to videos.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.StartupTracker;
import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlHelper;
import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.LogPbManager;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.event.FeedLoadEvent;
import com.ss.android.ugc.aweme.feed.listener.AwemeIdFilter;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;
import com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel;
import com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel;
import com.ss.android.ugc.aweme.feed.panel.GuideType;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchState;
import com.ss.android.ugc.aweme.lego.TaskScheduler;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.metrics.AwemeMetricsHelper;
import com.ss.android.ugc.common.component.ui.UiComponent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class FeedRecommendFragment extends BaseFeedListFragment implements Refreshable {
    /**
     * The video under the pager as of the latest onPageScrolled call; getJsonObject sends it as
     * from_group_id.
     */
    Aweme currentAweme = null;
    /**
     * Defaults to 0 until onCreate reads FEED_TYPE. It goes into every request and the panel's
     * page type, and the value 7 keeps onResume off the CarPlay reload path.
     */
    private int feedType = 0;
    /**
     * Set on each resume that takes the first branch of onResume, so the CarPlay reload branch can
     * only run on a second or later resume.
     */
    private boolean hasResumed = false;
    /**
     * Starts true, but onCreate overwrites it whenever a bundle exists, and Bundle.getBoolean
     * gives false when the key is missing.
     */
    private boolean surfaceViewType = true;

    @Override
    protected final FullFeedFragmentPanel createPanel() {
        MethodTracer.enter(32627, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getPanel", false);
        MethodTracer.enter(32041, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getPanel", false);
        // The page type here is feedType at creation time; onCreate sets the enter-from label and
        // page type again from the bundle.
        FullFeedFragmentPanel listFragmentPanel = new GuideType("homepage_hot", this.feedType + 0);
        MethodTracer.exit(32041, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getPanel", false);
        MethodTracer.exit(32627, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getPanel", false);
        return listFragmentPanel;
    }

    @Override
    public final int getTabType() {
        return 1;
    }

    @Override
    protected final BasePresenter createPresenter() {
        MethodTracer.enter(32623, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getFetchPresenter", false);
        MethodTracer.enter(32444, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getFetchPresenter", false);
        FeedFetchPresenter feedFetchPresenter = new FeedFetchPresenter();
        MethodTracer.exit(32444, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getFetchPresenter", false);
        MethodTracer.exit(32623, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getFetchPresenter", false);
        return feedFetchPresenter;
    }

    @Override
    public final SparseArray<UiComponent> registerComponents() {
        MethodTracer.enter(32065, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "registerComponents", false);
        SparseArray<UiComponent> components = super.registerComponents();
        // The panel is added on top of the parent's components under Ids.PairIds.SECOND, the key
        // the video items look it up by.
        components.append(Ids.PairIds.SECOND, this.panel);
        MethodTracer.exit(32065, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "registerComponents", false);
        return components;
    }

    @Override
    protected final int getStatusTopMargin() {
        return R.string.empty_recommend_list;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MethodTracer.enter(32159, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onCreate", false);
        super.onCreate(bundle);
        // Arguments take precedence over the saved state
        if (getArguments() != null) {
            // When both exist, the saved-state bundle is ignored entirely, not merged with the
            // arguments.
            bundle = getArguments();
        }
        if (bundle != null) {
            this.feedType = bundle.getInt("com.ss.android.ugc.aweme.intent.extra.FEED_TYPE", 0);
            ((GuideType) this.panel).setEnterFrom(bundle.getString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", "homepage_hot"));
            ((GuideType) this.panel).setPageType(0 + this.feedType);
            // A bundle without SURFACE_VIEW_TYPE turns auto-play off, because getBoolean defaults
            // to false.
            this.surfaceViewType = bundle.getBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE");
            ((GuideType) this.panel).setAutoPlayEnabled(this.surfaceViewType);
        }
        MethodTracer.exit(32159, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onCreate", false);
    }

    @Override
    public final void onResume() {
        MethodTracer.enter(32259, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onResume", false);
        // The short path is taken outside CarPlayMainActivity, on the first resume, or when
        // feedType is 7. Example: the second resume inside CarPlayMainActivity with feedType 0
        // falls through to the reload branch below.
        if (!(getActivity() instanceof CarPlayMainActivity) || !this.hasResumed || this.feedType == 7) {
            super.onResume();
            StartupTracker.getInstance(getActivity()).monitorFeedRecommendFragmentOnResume();
            this.hasResumed = true;
            MethodTracer.exit(32259, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onResume", false);
            return;
        }
        // hasResumed stays true here, so every later resume in CarPlayMainActivity also checks the
        // insert action.
        super.onResume();
        StartupTracker.getInstance(getActivity()).monitorFeedRecommendFragmentOnResume();
        String awemeId = ((CarPlayMainActivity) getActivity()).awemeId;
        String insertAction = ((CarPlayMainActivity) getActivity()).feedInsertAction;
        StringBuilder sb = new StringBuilder("FeedRecommendFragment feedInsertField: ");
        sb.append(insertAction);
        Logger.d("Teen", sb.toString());
        // TextUtils.equals accepts a null action. The reload needs both the "go_to_recommend"
        // action and a non-null awemeId.
        if (TextUtils.equals(insertAction, "go_to_recommend") && awemeId != null) {
            ((GuideType) this.panel).getFeedAdapter().setData((List) null);
            // Same arguments as pull-to-refresh in onRefresh, plus the aweme id taken from the
            // activity.
            didSafeFeedRequest(1, this.feedType, 1, awemeId);
        }
        MethodTracer.exit(32259, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onResume", false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MethodTracer.enter(32385, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onViewCreated", false);
        super.onViewCreated(view, bundle);
        ((GuideType) this.panel).onViewCreated(view, bundle);
        ((GuideType) this.panel).addPageChangeListener((Refreshable) this);
        ((GuideType) this.panel).setFeedEventListener((LoadableChecker) this);
        ((GuideType) this.panel).setFeedEventListener((AwemeIdFilter) this);
        this.mRefreshLayout.setOnRefreshListener(() -> onRefresh());
        ((GuideType) this.panel).addPageChangeListener(new ViewPager.OnPageChangeListener() {
            // -1 means no page is waiting to settle. onPageSelected sets it, and onPageScrolled
            // resets it once that page is fully in place.
            int scrolledPosition = -1;
            int selectedPosition = 0;

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MethodTracer.enter(32107, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "onPageScrolled", false);
                // Offset below 1e-10 counts as zero, so the pager has settled exactly on the
                // selected page.
                if (position == this.scrolledPosition && positionOffset < 1.0E-10f) {
                    this.scrolledPosition = -1;
                }
                // The holder can be null, for example before the panel has bound any item;
                // currentAweme then keeps its old value.
                if (FeedRecommendFragment.this.getVideoViewHolder() != null) {
                    FeedRecommendFragment.this.currentAweme = FeedRecommendFragment.this.getVideoViewHolder().mAweme;
                }
                MethodTracer.exit(32107, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "onPageScrolled", false);
            }

            @Override
            public final void onPageSelected(int position) {
                MethodTracer.enter(32150, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "onPageSelected", false);
                // Direction comes from comparing with the previously selected page. Example: 3 to
                // 4 logs homepage_hot_slide_up, 4 to 2 logs homepage_hot_slide_down, and an equal
                // position also logs slide_down because the test is strict.
                MobV3Utils.sendMobEvent(this.selectedPosition < position ? "homepage_hot_slide_up" : "homepage_hot_slide_down", "homepage_hot", "0", "0", getJsonObject());
                this.scrolledPosition = position;
                this.selectedPosition = position;
                MethodTracer.exit(32150, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "onPageSelected", false);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            // Returns an empty object when there is no video holder. If a put throws, the
            // exception is printed and the object is returned with only the fields added before
            // it.
            private JSONObject getJsonObject() {
                MethodTracer.enter(32305, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "getJsonObject", false);
                JSONObject jsonObject = new JSONObject();
                if (FeedRecommendFragment.this.getVideoViewHolder() != null) {
                    Aweme aweme = FeedRecommendFragment.this.getVideoViewHolder().mAweme;
                    String groupId = AwemeMetricsHelper.getGroupId(aweme);
                    String fromGroupId = AwemeMetricsHelper.getGroupId(FeedRecommendFragment.this.currentAweme);
                    String authorId = AwemeMetricsHelper.getAuthorId(aweme);
                    // The request id depends on the aweme and the panel's current page type; it is
                    // the key used to look up log_pb.
                    String requestId = AwemeManager.getRequestId(aweme, ((GuideType) FeedRecommendFragment.this.panel).getPageType());
                    String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);
                    try {
                        jsonObject.put("to_group_id", groupId);
                        jsonObject.put("from_group_id", fromGroupId);
                        jsonObject.put("author_id", authorId);
                        jsonObject.put("log_pb", logPb);
                    } catch (Exception e) {
                        MethodTracer.exception(32305, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "getJsonObject", false);
                        e.printStackTrace();
                    }
                }
                MethodTracer.exit(32305, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$1", "getJsonObject", false);
                return jsonObject;
            }
        });
        ((FeedFetchPresenter) this.presenter).bindView((DataCallback) this.panel);
        ((FeedFetchPresenter) this.presenter).listener = this.panel;
        ((FeedFetchPresenter) this.presenter).bindModel(new FeedFetchState(6));
        ((FeedFetchPresenter) this.presenter).listener = this.panel;
        // Inside CarPlayMainActivity with insert action "go_to_recommend", the first load passes
        // the activity's awemeId; in every other case it passes null.
        String str = (getActivity() instanceof CarPlayMainActivity) && ((CarPlayMainActivity) getActivity()).feedInsertAction.equals("go_to_recommend") ? ((CarPlayMainActivity) getActivity()).awemeId : null;
        // Initial load uses 0 as the third argument, where refresh paths pass 1.
        didSafeFeedRequest(1, this.feedType, 0, str);
        // Refresh is off and load-more is on after the first request; load-more reaches refresh().
        setRefreshEnabled(false);
        setLoadMoreEnabled(true);

        MethodTracer.enter(32400, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "showToast", false);
        // Queues CarouselCheckTask and commits it right away, so the carousel toast check runs on
        // the scheduler rather than inline.
        TaskScheduler.getInstance().addTask(new CarouselCheckTask(this)).commit();
        MethodTracer.exit(32400, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "showToast", false);
        MethodTracer.exit(32385, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onViewCreated", false);
    }

    /**
     * Without a network it shows a toast and stops the spinner without sending a request;
     * otherwise it sends (1, feedType, 1).
     */
    private void onRefresh() {
        MethodTracer.enter(32640, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "lambda$onViewCreated$0", false);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.displayToast(getActivity(), R.string.network_unavailable);
            // Stopping the spinner here matters because no request will finish and clear it.
            this.refreshController.setRefreshing(false);
            MethodTracer.exit(32640, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "lambda$onViewCreated$0", false);
            return;
        }
        didSafeFeedRequest(1, this.feedType, 1);
        MethodTracer.exit(32640, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "lambda$onViewCreated$0", false);
    }

    public final void hideAllGuide() {
        MethodTracer.enter(32437, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "hideAllGuide", false);
        // The panel may be null; in that case nothing is cancelled.
        if (this.panel != null) {
            BaseListFragmentPanel panel = (GuideType) this.panel;
            MethodTracer.enter(32552, "com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel", "hideAllGuide", false);
            if (panel.doubleLikesGuide != null) {
                // Only the double-like guide is cancelled; it is skipped when null.
                panel.doubleLikesGuide.cancel();
            }
            MethodTracer.exit(32552, "com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel", "hideAllGuide", false);
        }
        MethodTracer.exit(32437, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "hideAllGuide", false);
    }

    @Override
    public final void onDestroyView() {
        MethodTracer.enter(32464, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onDestroyView", false);
        // The parent is torn down first, then the panel. The presenter is unbound only when it
        // exists.
        super.onDestroyView();
        ((GuideType) this.panel).onDestroyView();
        if (this.presenter != null) {
            ((FeedFetchPresenter) this.presenter).unbindView();
        }
        MethodTracer.exit(32464, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onDestroyView", false);
    }

    @Override
    public final boolean tryRefresh(boolean triggeredByNav) {
        MethodTracer.enter(32534, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "tryRefresh", false);
        // The flag is read before super.tryRefresh runs. sendPreloadRequest and the FeedLoadEvent
        // handler set it.
        boolean refresh = ((FeedFetchPresenter) this.presenter).refresh;
        // Continues when the parent allows a refresh or a preload is marked; otherwise returns
        // false and sends nothing.
        if (super.tryRefresh(triggeredByNav) || refresh) {
            ((FeedFetchPresenter) this.presenter).setTriggeredByNav(triggeredByNav);
            // With the flag set, a request has already been sent by one of those paths, so only
            // the spinner is shown and the method reports true.
            if (refresh) {
                this.refreshController.setRefreshing(true);
                MethodTracer.exit(32534, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "tryRefresh", false);
                return true;
            }
            MethodTracer.enter(32425, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "isRefreshClear", false);
            // Counts as false when the model or its data is null.
            boolean isRefreshClear = ((FeedFetchPresenter) this.presenter).getModel() != null
                    && ((FeedFetchPresenter) this.presenter).getModel().getData() != null
                    && ((AwemeListData) ((FeedFetchPresenter) this.presenter).getModel().getData()).isRefreshClear();
            MethodTracer.exit(32425, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "isRefreshClear", false);
            if (isRefreshClear) {
                // If the loaded data asks for a clearing refresh, it sends (1, feedType, 1), like
                // pull-to-refresh; otherwise it sends (2, feedType, 3), like the FeedLoadEvent
                // load. The result is the presenter's sendRequest answer.
                boolean sendRequest = ((FeedFetchPresenter) this.presenter).sendRequest(Integer.valueOf(1), Integer.valueOf(this.feedType), Integer.valueOf(1));
                MethodTracer.exit(32534, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "tryRefresh", false);
                return sendRequest;
            } else {
                boolean sendRequest2 = ((FeedFetchPresenter) this.presenter).sendRequest(Integer.valueOf(2), Integer.valueOf(this.feedType), Integer.valueOf(3));
                MethodTracer.exit(32534, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "tryRefresh", false);
                return sendRequest2;
            }
        } else {
            MethodTracer.exit(32534, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "tryRefresh", false);
            return false;
        }
    }

    @Override
    protected final boolean sendPreloadRequest() {
        MethodTracer.enter(32553, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "sendPreloadRequest", false);
        ((FeedFetchPresenter) this.presenter).refresh = true;
        boolean sendRequest = ((FeedFetchPresenter) this.presenter).sendRequest(Integer.valueOf(4), Integer.valueOf(this.feedType), Integer.valueOf(2));
        MethodTracer.exit(32553, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "sendPreloadRequest", false);
        return sendRequest;
    }

    @Override
    public final void refresh() {
        MethodTracer.enter(32586, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onLoadMore", false);
        // Load-more uses the same (4, …, 2) arguments as the preload in sendPreloadRequest, but with
        // this fragment's feedType.
        didSafeFeedRequest(4, this.feedType, 2);
        MethodTracer.exit(32586, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onLoadMore", false);
    }

    @Override
    public final void refreshWithAnim() {
        MethodTracer.enter(32595, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "refreshWithAnim", false);
        this.mRefreshLayout.setRefreshing(true);
        tryRefresh(false);
        MethodTracer.exit(32595, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "refreshWithAnim", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(FeedLoadEvent event) {
        MethodTracer.enter(32599, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onEvent", false);
        // Other sources of FeedLoadEvent are ignored.
        if (TextUtils.equals(event.from, "from_full_recommend")) {
            MethodTracer.enter(32572, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "loadData", false);
            // No second request is sent while one is loading. The refresh flag is set first, so a
            // following tryRefresh will not send a duplicate.
            if (!((FeedFetchPresenter) this.presenter).isLoading()) {
                ((FeedFetchPresenter) this.presenter).refresh = true;
                didSafeFeedRequest(2, this.feedType, 3);
            }
            MethodTracer.exit(32572, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "loadData", false);
        }
        MethodTracer.exit(32599, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onEvent", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(VoiceControlEvent voiceControlEvent) {
        MethodTracer.enter(32613, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onEvent", false);
        // Voice events reach the panel only while the fragment is resumed and visible; otherwise they
        // are dropped.
        if (isResumed() && getUserVisibleHint()) {
            // The panel receives the event so that VoiceControlHelper can act on the visible feed.
            VoiceControlHelper.handleEvent(voiceControlEvent, this.panel);
        }
        MethodTracer.exit(32613, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "onEvent", false);
    }

    /**
     * May return null. The page listener checks for null before reading mAweme.
     */
    public final VideoViewHolder getVideoViewHolder() {
        MethodTracer.enter(32619, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getVideoViewHolder", false);
        // Reads the panel's current holder on every call; nothing is cached here.
        VideoViewHolder videoHolder = ((GuideType) this.panel).getVideoHolder();
        MethodTracer.exit(32619, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment", "getVideoViewHolder", false);
        return videoHolder;
    }
}
