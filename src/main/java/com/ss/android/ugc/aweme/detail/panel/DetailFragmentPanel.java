/*
 * Runs the detail page's pager of awemes and answers the presenters that load it. showStart fills
 * the adapter from the list model shared through AwemeManager, or from the car play detail list
 * when that is empty, opens the page whose aid equals awemeId, and installs the load-more and seek
 * bar listeners. The refresh, load-more, load-latest, single-detail and batch-detail callbacks
 * then replace the adapter data and update the status view, the refresh layout and the load-more
 * layout. The isLoading flag is set only through onRequestStateChanged; while it is set, loading
 * indicators are suppressed, and the load-more and load-latest handlers clear it. onViewCreated
 * sets bit 0x20 of AutoPlayManager's shared state and onDestroyView clears it, while onStart and
 * onStop add and remove the seek bar's observer on PlayerController. onViewCreated must run before
 * the load callbacks and comment events, because refreshLayout and commentPresenter are assigned
 * only there.
 */
package com.ss.android.ugc.aweme.detail.panel;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;
import com.ss.android.ugc.aweme.base.utils.ApplicationUtils;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.carplay.common.CarPlayCommon;
import com.ss.android.ugc.aweme.carplay.data.model.CarPlayDetailInfo;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.event.CommentEventWrapper;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishView;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.detail.presenter.BatchDetailView;
import com.ss.android.ugc.aweme.detail.presenter.DetailView;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder;
import com.ss.android.ugc.aweme.feed.adapter.DetailFeedPagerAdapter;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.listener.AwemeCallback;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.panel.VideoControlFragmentPanel;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchListener;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.follow.presenter.FollowPresenterState;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerObserver;
import com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DetailFragmentPanel extends VideoControlFragmentPanel implements CommentPublishView, DataCallback<Aweme>, BatchDetailView, DetailView, FeedFetchListener {
    MainTabPreferences mainTabPreferences;
    private boolean isFirstLoad = true;
    @BindView(2131427912)
    View mLayout;
    /**
     * Aid of the aweme the page should open on. showStart, onRefreshResult and showAwemeList
     * select the page whose aweme has this aid, and the comment event logs it as its value.
     */
    public String awemeId;
    /**
     * Mirrors the request state reported by onRequestStateChanged. While it is true,
     * showLoadMoreLoading and showLoadLatestLoading show nothing, and onLoadLatestResult replaces
     * data without jumping back to the first page.
     */
    private boolean isLoading;
    /**
     * Called by the load-more listener from showStart when more pages can be loaded. While it is
     * null, a load-more gesture does nothing beyond the no-more check.
     */
    public Refreshable refreshable;
    /** The pull-to-refresh layout, set when the view is created. */
    FeedSwipeRefreshLayout refreshLayout;
    /**
     * Set through setFeedEventListener. onPageChanged asks it to load more when the current page
     * is the third from the end.
     */
    private LoadableChecker loadableChecker;
    /**
     * When set, handlePageChange passes it the current aweme on each page change and logs ad_show
     * for raw ads. When null, both steps are skipped.
     */
    public AwemeCallback awemeCallback;
    private boolean isPendingLoad = false;
    /**
     * Seek bar for the current video. Touching it eases the holder's widgets out and back in, its
     * player observer is registered between onStart and onStop, and PageChangeListener hides it
     * while the pager is dragged.
     */
    @BindView(2131428171)
    VideoSeekBarWidget mVideoSeekBarWidget;
    /**
     * Created and bound in onViewCreated. Publishes the comment from video event type 11 and
     * reports back through onPublishError or onCommentPublished.
     */
    private CommentPublishPresenter commentPresenter;
    /**
     * Aid captured when the comment is sent. onCommentPublished credits this aweme rather than
     * whatever page is current when the result arrives.
     */
    private String commentAwemeId;

    public DetailFragmentPanel() {
        super("", 0);
    }

    /**
     * Stores the label used by the show, video_play and comment events.
     */
    @Override
    public final void setEnterFrom(String str) {
        this.enterFrom = str;
    }

    /**
     * Stored as loadableChecker, which onPageChanged uses to trigger load-more.
     */
    @Override
    public final void setFeedEventListener(LoadableChecker feedCallback) {
        this.loadableChecker = feedCallback;
    }

    /**
     * A null or empty method keeps the previous enterMethod.
     */
    public final void setEnterMethod(String method) {
        MethodTracer.enter(18407L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "setEnterFrom", false);
        if (!TextUtils.isEmpty(method)) {
            this.enterMethod = method;
        }
        MethodTracer.exit(18407L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "setEnterFrom", false);
    }

    @Override
    public final void onViewCreated(View contentView, Bundle savedInstanceState) {
        MethodTracer.enter(18410L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onViewCreated", false);
        super.onViewCreated(contentView, savedInstanceState);
        MethodTracer.enter(30484L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onEnterDetailPage", false);
        try {
            // The bit is set under AutoPlayManager.LOCK, the same lock onDestroyView takes to
            // clear it, so the read-modify-write of the shared state cannot interleave with those
            // updates.
            synchronized (AutoPlayManager.LOCK) {
                // bit 0x20 marks the detail page as open
                AutoPlayManager.mState |= 0x20;
                Log.d("AutoPlayManager", "enter detail page, mState=" + AutoPlayManager.mState);
            }
        } finally {
            MethodTracer.exit(30484L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onEnterDetailPage", false);
        }
        this.mainTabPreferences = SharedPreferencesManager.createPreferences(this.mActivity, MainTabPreferences.class);
        MethodTracer.enter(18408L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "initView", false);
        // Without a network only the toast is shown. The PageChangeListener is then never set up
        // for this view, so pages post no selection events and the seek bar is never toggled
        // while dragging.
        this.refreshLayout = this.mRefreshLayout;
        if (!NetworkUtils.isNetworkAvailable(this.mActivity)) {
            ToastUtils.showToast(this.mActivity, R.string.network_unavailable);
        } else {
            this.mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
        MethodTracer.exit(18408L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "initView", false);
        // bindView(this) routes publish results back to onPublishError and onCommentPublished.
        this.commentPresenter = new CommentPublishPresenter();
        this.commentPresenter.bindView(this);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
            }
        });
        MethodTracer.exit(18410L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onViewCreated", false);
    }

    /**
     * Opens the pager on the aweme matching awemeId. If no aid matches, currentIndex stays 0 and
     * the first page opens.
     */
    public final void showStart() {
        MethodTracer.enter(18414L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "initPanel", false);
        this.currentIndex = 0;
        BaseListModel listModel = AwemeManager.getInstance().currentListModel;
        List list;
        if (listModel == null) {
            list = null;
        } else {
            list = listModel.getItems();
        }
        // For a FollowPresenterState, the follow items replace the model's items. hasMore still
        // comes from the model.
        if (listModel instanceof FollowPresenterState) {
            list = ((FollowPresenterState) listModel).getFollowItems();
        }
        boolean hasMore;
        if (listModel != null && listModel.isHasMore()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // without a shared list, fall back to the car play detail list
        CarPlayDetailInfo detailInfo = CarPlayCommon.Holder.INSTANCE.detailInfo;
        if (CollectionUtils.isEmpty(list) && detailInfo != null) {
            list = detailInfo.awemeList;
            // Only hasMore == 1 counts as more pages. Any other value shows no more.
            if (detailInfo.hasMore == 1) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            // The first match wins. With aids [a, b, b] and awemeId b, currentIndex becomes 1.
            for (int i = 0; i < list.size(); i++) {
                Aweme aweme = (Aweme) list.get(i);
                if (aweme != null && StringUtils.equals(aweme.getAid(), this.awemeId)) {
                    this.currentIndex = i;
                    break;
                }
            }
            this.feedAdapter.setData(list);
            this.feedAdapter.setCanLoad(hasMore);
            this.mViewPager.setCurrentItem(this.currentIndex);
            // Image awemes are reported at once, with show-stats type 2 and with show and
            // video_play events tagged is_photo 1 and labelled with enterFrom. No such events are
            // sent here for other awemes.
            Aweme item = this.feedAdapter.getItem(this.currentIndex);
            if (AwemeUtils.isImageAweme(item)) {
                reportAwemeShowStats(item.getAid(), 2);
                JSONObject build = MonitorParamsBuilder.obtain().put("is_photo", "1").build();
                EventLogger.onEvent(MobClick.obtain().setEventName("show").setLabelName(this.enterFrom).setValue(item.getAid()).setJsonObject(build));
                EventLogger.onEvent(MobClick.obtain().setEventName("video_play").setLabelName(this.enterFrom).setValue(item.getAid()).setJsonObject(build));
            }
        }
        // The no-more footer appears only when there is nothing more and pageType is -1. Any other
        // pageType keeps the layout reset even without more data.
        if (hasMore || this.pageType != -1) {
            this.mLoadMoreLayout.reset();
        } else {
            this.mLoadMoreLayout.showNoMore();
        }
        this.mLoadMoreLayout.attach(this.mViewPager, this.mRefreshLayout);
        this.mLoadMoreLayout.setLoadMoreListener(new Refreshable() {
            @Override
            public final void refresh() {
                MethodTracer.enter(18390L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$3", "onLoadMore", false);
                // When the adapter can load, refreshable fetches the next page. When it can't,
                // showNoMore is called. A null mLoadMoreLayout also takes the first branch, so
                // showNoMore is never called on null.
                if (DetailFragmentPanel.this.feedAdapter.getCanLoad() || DetailFragmentPanel.this.mLoadMoreLayout == null) {
                    if (DetailFragmentPanel.this.refreshable != null) {
                        DetailFragmentPanel.this.refreshable.refresh();
                    }
                } else {
                    DetailFragmentPanel.this.mLoadMoreLayout.showNoMore();
                }
                MethodTracer.exit(18390L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$3", "onLoadMore", false);
            }
        });
        // While the user drags the seek bar, the current holder's widgets ease out, and they ease
        // back in on release. Both steps are skipped when AppContext.isForSuperapp is true.
        this.mVideoSeekBarWidget.addOnSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(18393L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$4", "onStartTrackingTouch", false);
                if (!AppContext.isForSuperapp()) {
                    DetailFragmentPanel.this.getVideoHolder().easeOutWidgets();
                }
                MethodTracer.exit(18393L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$4", "onStartTrackingTouch", false);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(18395L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$4", "onStopTrackingTouch", false);
                if (!AppContext.isForSuperapp()) {
                    DetailFragmentPanel.this.getVideoHolder().easeInWidgets();
                }
                MethodTracer.exit(18395L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$4", "onStopTrackingTouch", false);
            }
        });
        MethodTracer.exit(18414L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "initPanel", false);
    }

    @Override
    public final FeedPagerAdapter createAdapter() {
        MethodTracer.enter(18416L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onCreateAdapter", false);
        if (AppContext.isTmall() || ActivityManager.isUserAMonkey()) {
            DetailFeedPagerAdapter detailAdapter = new DetailFeedPagerAdapter(this.mActivity, LayoutInflater.from(this.mActivity), 3, this, getEnterFrom(), this.mFragment, this.touchListener, getAwemePage(), this.pageType, this.autoPlayEnabled);
            MethodTracer.exit(18416L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onCreateAdapter", false);
            return detailAdapter;
        }
        FeedPagerAdapter adapter = super.createAdapter();
        MethodTracer.exit(18416L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onCreateAdapter", false);
        return adapter;
    }

    private PlayerObserver getSeekBarObserver() {
        // onStart and onStop both ask the widget for its observer. Removal undoes the add only if
        // the widget hands back the same instance.
        MethodTracer.enter(18417L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getSeekBarObserver", false);
        PlayerObserver observer = this.mVideoSeekBarWidget.provideVideoLifecycleObserver();
        MethodTracer.exit(18417L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getSeekBarObserver", false);
        return observer;
    }

    @Override
    public final void onStart() {
        MethodTracer.enter(18419L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onStart", false);
        super.onStart();
        // The observer is added after super.onStart and removed in onStop, so the seek bar follows
        // the player only while the panel is started.
        PlayerController.INSTANCE.addObserver(getSeekBarObserver());
        MethodTracer.exit(18419L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onStart", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        MethodTracer.enter(18420L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onStop", false);
        super.onStop();
        PlayerController.INSTANCE.removeObserver(getSeekBarObserver());
        MethodTracer.exit(18420L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onStop", false);
    }

    @Override
    public final void showLoading() {
        MethodTracer.enter(18423L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoading", false);
        // Most UI callbacks below do nothing when the panel is inactive. This prevents touching
        // views after the page has gone.
        if (isActive()) {
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showLoading();
        }
        MethodTracer.exit(18423L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoading", false);
    }

    @Override
    public final void showLoadError(Exception e) {
        MethodTracer.enter(18424L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadError", false);
        // The exception is handled even when the panel is inactive. Only the error view depends on
        // isActive.
        ExceptionUtils.handleException(ApplicationUtils.getAppContext(), e);
        if (isActive()) {
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showError();
        }
        MethodTracer.exit(18424L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadError", false);
    }

    /** Nothing came back: the status view shows the empty state. */
    @Override
    public final void showLoadEmpty() {
        if (isActive()) {
            // Stops any pull-to-refresh spinner so it doesn't keep spinning over the empty state.
            this.refreshLayout.setRefreshing(false);
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showEmpty();
        }
    }

    /**
     * Replaces all data and clears the loading and refresh indicators. hasMore becomes the adapter's
     * can-load flag.
     */
    @Override
    public final void onRefreshResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.enter(18427L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onRefreshResult", false);
        if (isActive()) {
            this.mStatusView.reset();
            this.mStatusView.setVisibility(View.GONE);
            this.refreshLayout.setRefreshing(false);
            this.feedAdapter.setCanLoad(hasMore);
            this.feedAdapter.setData(list);
            MethodTracer.enter(18428L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "setSelection", false);
            MethodTracer.enter(18430L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getCurrentIndex", false);
            // Reselects the page matching awemeId in the new list. If there is no match, index
            // stays -1 and the pager keeps its current item.
            int index = -1;
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    Aweme aweme = list.get(i);
                    if (aweme != null && TextUtils.equals(aweme.getAid(), this.awemeId)) {
                        index = i;
                        break;
                    }
                }
            }
            MethodTracer.exit(18430L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getCurrentIndex", false);
            // The index is checked against the adapter's count before selecting. false jumps
            // without a scroll animation.
            if (index != -1 && index < this.feedAdapter.getCount()) {
                this.mViewPager.setCurrentItem(index, false);
            }
            MethodTracer.exit(18428L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "setSelection", false);
        }
        MethodTracer.exit(18427L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onRefreshResult", false);
    }

    @Override
    public final void showLoadMoreLoading() {
        MethodTracer.enter(18431L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadMoreLoading", false);
        // Skipped while a request is running, so a second spinner isn't shown for the same load.
        if (isActive() && !this.isLoading) {
            this.mLoadMoreLayout.showLoading();
        }
        MethodTracer.exit(18431L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadMoreLoading", false);
    }

    @Override
    public final void showLoadMoreError(Exception e) {
        MethodTracer.enter(18432L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadMoreError", false);
        if (isActive()) {
            this.mLoadMoreLayout.showError();
            // Clearing isLoading lets the next load-more attempt show its spinner again.
            this.isLoading = false;
            ExceptionUtils.handleException(ApplicationUtils.getAppContext(), e);
        }
        MethodTracer.exit(18432L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadMoreError", false);
    }

    @Override
    public final void onLoadMoreResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.enter(18433L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onLoadMoreResult", false);
        // An empty list leaves the footer, the adapter and isLoading unchanged.
        if (isActive() && !list.isEmpty()) {
            // hasMore chooses between the no-more footer and a reset footer, and also becomes the
            // adapter's can-load flag. setData receives list as given.
            if (!hasMore) {
                this.mLoadMoreLayout.showNoMore();
            } else {
                this.mLoadMoreLayout.reset();
            }
            this.feedAdapter.setCanLoad(hasMore);
            this.feedAdapter.setData(list);
            this.isLoading = false;
        }
        MethodTracer.exit(18433L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onLoadMoreResult", false);
    }

    @Override
    public final void showLoadLatestLoading() {
        MethodTracer.enter(18434L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadLatestLoading", false);
        // Shows the pull-to-refresh spinner unless a request is already running.
        if (isActive() && !this.isLoading) {
            this.refreshLayout.setRefreshing(true);
        }
        MethodTracer.exit(18434L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadLatestLoading", false);
    }

    @Override
    public final void showLoadLatestError(Exception e) {
        MethodTracer.enter(18435L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadLatestError", false);
        if (isActive()) {
            this.refreshLayout.setRefreshing(false);
            // An empty adapter gets the full-page error view. With pages already shown, only a
            // load_failed message appears, so the content stays visible.
            if (this.feedAdapter.getCount() == 0) {
                this.mStatusView.setVisibility(View.VISIBLE);
                this.mStatusView.showError();
            } else {
                ExceptionUtils.handleException(ApplicationUtils.getAppContext(), e, R.string.load_failed);
            }
            this.isLoading = false;
        }
        MethodTracer.exit(18435L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "showLoadLatestError", false);
    }

    @Override
    public final void onLoadLatestResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.enter(18436L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onLoadLatestResult", false);
        if (isActive()) {
            this.refreshLayout.setRefreshing(false);
            // Data is replaced when there is more to load or a request is running. Otherwise
            // nothing is replaced, and only the no-more case below acts.
            if (hasMore || this.isLoading) {
                // Computed before setData, so getCount is the old count. Example: with isLoading
                // true, 5 items shown and 7 received, skipPageEvent becomes true. With 7 shown and
                // 7 received, it becomes false.
                final boolean skipEvents = this.isLoading && !CollectionUtils.isEmpty(list) && this.feedAdapter.getCount() != list.size();
                this.skipPageEvent = skipEvents;
                this.feedAdapter.setData(list);
                // Outside a running request, the pager jumps back to the first page. The jump is
                // posted so it runs after the pager has handled the new data, and the runnable
                // rechecks mViewPager in case the view is gone by then.
                if (!this.isLoading) {
                    this.mViewPager.post(new Runnable() {
                        @Override
                        public final void run() {
                            MethodTracer.enter(18397L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$5", "run", false);
                            if (DetailFragmentPanel.this.mViewPager != null) {
                                DetailFragmentPanel.this.currentIndex = 0;
                                // isSwitching is set before the jump, so the base panel can treat
                                // the resulting selection as a switch.
                                DetailFragmentPanel.this.isSwitching = true;
                                DetailFragmentPanel.this.mViewPager.setCurrentItem(0, false);
                            }
                            MethodTracer.exit(18397L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$5", "run", false);
                        }
                    });
                }
            } else if (!this.feedAdapter.getCanLoad()) {
                // There is nothing newer and nothing more to load, so the user is told and sent
                // back to the first page. From item 3 the pager jumps without animation; from item
                // 1 or 0 it scrolls back at default velocity.
                ToastUtils.showToast(this.mActivity, R.string.cur_no_more);
                if (this.mViewPager.getCurrentItem() > 1) {
                    this.mViewPager.setCurrentItem(0, false);
                } else {
                    this.mViewPager.setCurrentItemWithDefaultVelocity(0);
                }
            }
            // Cleared on every active outcome, including when no branch above changed data.
            this.isLoading = false;
        }
        MethodTracer.exit(18436L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onLoadLatestResult", false);
    }

    @Override
    public final void onPageChanged() {
        // Runs the base page-change handling, then checks load-more for the new position.
        MethodTracer.enter(18437L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "checkLoadMore", false);
        if (isActive()) {
            super.onPageChanged();
            if (!this.feedAdapter.getCanLoad()) {
                this.mLoadMoreLayout.showNoMore();
            } else if (this.currentIndex == this.feedAdapter.getCount() - 3 && this.loadableChecker != null) {
                this.loadableChecker.canLoadMore();
            }
        }
        MethodTracer.exit(18437L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "checkLoadMore", false);
    }

    @Override
    public final void showError(Exception e) {
        MethodTracer.enter(18438L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDetailFailed", false);
        if (isActive()) {
            // A single-detail failure shows load_failed and hides the status view instead of
            // showing an error state.
            ExceptionUtils.handleException(this.mActivity, e, R.string.load_failed);
            this.mStatusView.setVisibility(View.GONE);
        }
        MethodTracer.exit(18438L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDetailFailed", false);
    }

    @Override
    public final void showAweme(Aweme aweme) {
        MethodTracer.enter(18439L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDetailSuccess", false);
        if (isActive()) {
            // The pager is replaced with a one-item list holding the aweme that
            // AwemeManager.updateAweme returns. From then on it shows only that aweme.
            this.mStatusView.setVisibility(View.GONE);
            List<Aweme> arrayList = new ArrayList<>();
            arrayList.add(AwemeManager.getInstance().updateAweme(aweme));
            this.feedAdapter.setData(arrayList);
        }
        MethodTracer.exit(18439L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDetailSuccess", false);
    }

    @Override
    public final void onDestroyView() {
        MethodTracer.enter(18440L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDestroyView", false);
        super.onDestroyView();
        MethodTracer.enter(30585L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onExitDetailPage", false);
        try {
            // Uses the same lock as onViewCreated. The mask clears only 0x20 and keeps every other
            // bit of the shared state.
            synchronized (AutoPlayManager.LOCK) {
                // clears the detail page bit
                AutoPlayManager.mState &= ~0x20;
                Log.d("AutoPlayManager", "exit detail page, mState=" + AutoPlayManager.mState);
            }
        } finally {
            MethodTracer.exit(30585L, "com.ss.android.ugc.aweme.carplay.main.AutoPlayManager", "onExitDetailPage", false);
        }
        MethodTracer.exit(18440L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onDestroyView", false);
    }

    @Override
    public final boolean needCleanMode() {
        return true;
    }

    /** The detail page: its play events carry detail 1. */
    @Override
    public final boolean isPreviewMode() {
        return true;
    }

    public final void onFetchFinished() {
    }

    /**
     * Prefers the current holder's aweme. Without a holder, it falls back to the adapter item at
     * the pager's current position. It returns null when the adapter or the pager is missing.
     */
    public final Aweme getAweme() {
        MethodTracer.enter(18442L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getAweme", false);
        BaseFeedViewHolder currentFeedViewHolder = getCurrentFeedViewHolder();
        Aweme aweme;
        if (currentFeedViewHolder != null) {
            aweme = currentFeedViewHolder.getAweme();
        } else if (this.feedAdapter != null && this.mViewPager != null) {
            aweme = this.feedAdapter.getItem(this.mViewPager.getCurrentItem());
        } else {
            aweme = null;
        }
        MethodTracer.exit(18442L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "getAweme", false);
        return aweme;
    }

    @Override
    public final boolean handleCleanMode() {
        MethodTracer.enter(18447L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleCleanMode", false);
        boolean handled = super.handleCleanMode();
        MethodTracer.exit(18447L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleCleanMode", false);
        return handled;
    }

    @Override
    public final void handleVideoEvent(FeedEvent2 feedEvent) {
        MethodTracer.enter(18448L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleVideoEvent", false);
        BaseFeedViewHolder currentFeedViewHolder;
        switch (feedEvent.type) {
            case 10:
                if (this.mActivity != null) {
                    this.mActivity.onBackPressed();
                }
                break;
            case 11:
                // Without a network, the comment is dropped after a toast and nothing is sent.
                if (!NetworkUtils.isNetworkAvailable(this.mActivity)) {
                    ToastUtils.showToast(this.mActivity, R.string.network_unavailable);
                    break;
                }
                currentFeedViewHolder = getCurrentFeedViewHolder();
                // param must be the comment text as a String. The cast fails for any other type.
                String str = (String) feedEvent.param;
                if (currentFeedViewHolder != null && currentFeedViewHolder.getAweme() != null) {
                    // commentAwemeId is set before publishing, so the result callback refers to
                    // the aweme that was commented on. The logged comment event uses awemeId, the
                    // aweme the page was opened with.
                    this.commentAwemeId = currentFeedViewHolder.getAweme().getAid();
                    this.commentPresenter.publishComment(currentFeedViewHolder.getAweme().getAid(), str, feedEvent.extra);
                    EventLogger.logEvent("comment", this.enterFrom, this.awemeId, 0L);
                }
                break;
            default:
                super.handleVideoEvent(feedEvent);
                break;
        }
        MethodTracer.exit(18448L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleVideoEvent", false);
    }

    @Override
    public final void onPublishError(Exception e) {
        MethodTracer.enter(18449L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onPublishFailed", false);
        // Nothing is shown when the panel is inactive or has no activity.
        if (isActive() && this.mActivity != null) {
            // A captcha-required error gets no failure toast; the page has no captcha to show.
            if (CaptchaHelper.shouldDoCaptcha(e)) {
                new Object() {
                };
            } else {
                ExceptionUtils.handleException(this.mActivity, e, R.string.comment_failed);
            }
        }
        MethodTracer.exit(18449L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onPublishFailed", false);
    }

    @Override
    public final void onCommentPublished(Comment comment) {
        MethodTracer.enter(18450L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onPublishSuccess", false);
        // Guarded like onPublishError. An inactive panel neither raises the count nor posts
        // events.
        if (isActive() && this.mActivity != null) {
            ToastUtils.showToast(this.mActivity, R.string.comment_success);
            // The count is raised for the commented aweme, and both events carry that id.
            AwemeManager.getInstance().increaseCommentCount(this.commentAwemeId);
            EventBus.getDefault().post(new CommentEventWrapper(comment));
            EventBus.getDefault().post(new CommentEvent(3, this.commentAwemeId));
        }
        MethodTracer.exit(18450L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onPublishSuccess", false);
    }

    @Override
    public final void showAwemeList(List<Aweme> list) {
        MethodTracer.enter(18451L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onBatchDetailSuccess", false);
        if (isActive()) {
            // currentIndex restarts at 0, so the first page opens when no aid matches.
            this.currentIndex = 0;
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                // Each item is replaced in place with the aweme AwemeManager returns, so list is
                // modified and must support set. A null list gives size 0 and is passed to setData
                // as null.
                Aweme updateAweme = AwemeManager.getInstance().updateAweme(list.get(i));
                list.set(i, updateAweme);
                if (updateAweme != null) {
                    // There is no break, so the last match wins. With aids [a, b, b] and awemeId
                    // b, currentIndex becomes 2, whereas showStart would pick 1.
                    if (StringUtils.equals(updateAweme.getAid(), this.awemeId)) {
                        this.currentIndex = i;
                    }
                }
            }
            this.feedAdapter.setData(list);
            this.mViewPager.setCurrentItem(this.currentIndex);
        }
        MethodTracer.exit(18451L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onBatchDetailSuccess", false);
    }

    @Override
    public final void showBatchError(Exception e) {
        MethodTracer.enter(18452L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onBatchDetailFailed", false);
        if (isActive()) {
            // Same handling as showError: a load_failed message and a hidden status view.
            ExceptionUtils.handleException(this.mActivity, e, R.string.load_failed);
            this.mStatusView.setVisibility(View.GONE);
        }
        MethodTracer.exit(18452L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "onBatchDetailFailed", false);
    }

    @Override
    public final void handlePageChange(Aweme aweme) {
        MethodTracer.enter(18453L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handlePageChange", false);
        super.handlePageChange(aweme);
        // Both steps below run only when awemeCallback is set.
        if (this.awemeCallback != null) {
            if (aweme != null && aweme.isRawAd()) {
                // For a raw ad, logs ad_show with the aid and the request_id taken from
                // getMobBaseJsonObject.
                EventLogger.onEvent(MobClick.obtain().setEventName("ad_show").setJsonObject(MonitorParamsBuilder.obtain().put("request_id", getMobBaseJsonObject().optString("request_id")).build()).setExtValueString(aweme.getAid()));
            }
            // Passes getAweme(), the current holder's aweme, rather than the aweme argument.
            this.awemeCallback.onAwemeSelected(getAweme());
        }
        MethodTracer.exit(18453L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handlePageChange", false);
    }

    @Override
    public final void onRequestStateChanged(boolean loading) {
        // The only place isLoading is set. The load handlers above only ever clear it.
        this.isLoading = loading;
    }

    @Override
    public final void onPageIndexChanged(int position) {
        MethodTracer.enter(18454L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleItemPause", false);
        // Walks the pager's attached child views and reads each one's holder from its tag.
        int childCount = this.mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BaseFeedViewHolder baseFeedViewHolder = (BaseFeedViewHolder) this.mViewPager.getChildAt(i).getTag();
            // A holder counts only if it holds the very same Aweme object as the adapter item at
            // position. Reference equality is used, not aid equality. A matching holder gets
            // onShowFinished.
            if (!(baseFeedViewHolder == null || baseFeedViewHolder.getAweme() != this.feedAdapter.getItem(position) || baseFeedViewHolder == null)) {
                baseFeedViewHolder.onShowFinished();
            }
        }
        MethodTracer.exit(18454L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel", "handleItemPause", false);
    }

    @Override
    public final void onItemDeleted(int position) {
    }

    @Override
    public final void onPlayError(String str) {
    }
}
