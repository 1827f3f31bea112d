/*
 * Drives the full-screen video feed: a vertical pager of feed items whose adapter is filled by
 * refresh, load-more and load-latest callbacks, with a seek bar, a swipe-up guide and ad play
 * logging kept in step with the shared player. Setup happens in onViewCreated, player observers
 * are added in onResume and removed in onPause, and teardown in onDestroyView unregisters the
 * adapter observer and cancels the guide. The base-class counter savedPageType is reset on each
 * page selection and moved forward by play transitions, so one value tracks repeat plays of the
 * current item for ad logging. The loading flag from onRequestStateChanged decides whether load
 * results move the pager on their own. Each method brackets its body with MethodTracer enter and
 * exit calls, and every early return repeats the exit so the pairs stay balanced.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import butterknife.BindView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshHelper;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.carplay.main.CarPlayGate;
import com.ss.android.ugc.aweme.common.AdAwemeManager;
import com.ss.android.ugc.aweme.common.FeedRawAdLogUtils;
import com.ss.android.ugc.aweme.common.callback.DataCallback;
import com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder;
import com.ss.android.ugc.aweme.feed.adapter.FeedItemObserver;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.event.AdExitEvent;
import com.ss.android.ugc.aweme.feed.event.AdShowEvent;
import com.ss.android.ugc.aweme.feed.event.FeedAwemeEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventBase;
import com.ss.android.ugc.aweme.feed.event.FeedPageEvent;
import com.ss.android.ugc.aweme.feed.event.FeedTabEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchListener;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.main.MainSwipeRefresh;
import com.ss.android.ugc.aweme.main.MainSwipeRefreshABManager;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.main.event.RefreshUIEvent;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect;
import com.ss.android.ugc.aweme.player.controller.PlayerObserver;
import com.ss.android.ugc.aweme.player.controller.StateObserver;
import com.tinder.StateMachine.Transition.Valid;
import com.ss.android.ugc.aweme.shortvideo.event.ShortVideoPanelEvent;
import com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullFeedFragmentPanel extends VideoControlFragmentPanel implements DataCallback<Aweme>, FeedFetchListener {
    /**
     * Bound by ButterKnife from a view id. Used as the click target, as the root searched for the
     * guide stub and as the host passed to the swipe-refresh helper.
     */
    @BindView(2131427576)
    ViewGroup mLayout;
    /**
     * Bound seek bar for the current video. Its seeking flag is turned off for raw ads and on for
     * other items, both here and on page selection.
     */
    @BindView(2131428171)
    VideoSeekBarWidget mVideoSeekBarWidget;
    /**
     * Mirrors the flag passed to onRequestStateChanged. While true, load-more shows no spinner and
     * neither load-more nor load-latest results move the pager.
     */
    protected boolean loadingMore;
    /**
     * Created in onViewCreated, so the pager and player callbacks that read it assume the view
     * exists.
     */
    MainTabPreferences tabPreferences;
    /**
     * Kept from onViewCreated so a RefreshUIEvent can reapply the refresh UI switch to the same
     * helper.
     */
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Any change to the adapter data cancels a running swipe-up guide. Registered in onViewCreated
     * and unregistered in onDestroyView.
     */
    DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public final void onChanged() {
            MethodTracer.enter(32243L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$1", "onChanged", false);
            FullFeedFragmentPanel.this.tryHideCommentFragment();
            MethodTracer.exit(32243L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$1", "onChanged", false);
        }
    };
    // Player observers, registered while the panel is resumed.
    private StateObserver navigationListener = transition -> logAdPlayState(transition);
    /**
     * Runs auto-advance and swipe-up guide logic on player transitions.
     */
    private final PlayerObserver guideListener = transition -> handleAutoPlayAndGuide(transition);
    /**
     * Forwards player transitions to the seek bar.
     */
    private final PlayerObserver seekStateListener = transition -> updateSeekBarState(transition);
    /**
     * Only cleared here, by a FeedTabEvent of type 1.
     */
    String savedTag = null;
    /**
     * Reset to 0 by the same FeedTabEvent that clears savedTag.
     */
    int savedIndex = 0;
    /**
     * True only after the last FeedTabEvent on the homepage_hot path had type 1.
     */
    private boolean pendingReset = false;
    /**
     * Non-null only while a guide is showing. Created by handleAutoPlayAndGuide and stopped and
     * cleared by tryHideCommentFragment.
     */
    SwipeUpGuideHelper swipeUpGuideHelper;

    @Override
    public final boolean isPreviewMode() {
        return false;
    }

    /**
     * Passes both arguments to the base panel unchanged.
     */
    public FullFeedFragmentPanel(String str, int i) {
        super(str, i);
        MethodTracer.enter(32242L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "<init>", false);
        MethodTracer.exit(32242L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "<init>", false);
    }

    /**
     * Forwards the listener to the load-more layout. If the layout is not yet present the call is
     * ignored and nothing is stored for later.
     */
    public final void addPageChangeListener(Refreshable refreshable) {
        MethodTracer.enter(32263L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "setLoadMoreListener", false);
        if (this.mLoadMoreLayout != null) {
            this.mLoadMoreLayout.setLoadMoreListener(refreshable);
        }
        MethodTracer.exit(32263L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "setLoadMoreListener", false);
    }

    public void onEvent(FeedEventBase feedEventBase) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAwemeEvent feedAwemeEvent) {
        MethodTracer.enter(32325L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
        if (feedAwemeEvent.aweme == null || !feedAwemeEvent.aweme.isRawAd()) {
            this.mVideoSeekBarWidget.setSeekingEnable(true);
        } else {
            this.mVideoSeekBarWidget.setSeekingEnable(false);
        }
        MethodTracer.exit(32325L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MethodTracer.enter(32355L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onViewCreated", false);
        // The base class runs first. The work below reads the pager, adapter, refresh and
        // load-more layouts that it is expected to supply.
        super.onViewCreated(view, bundle);
        // Created before any listener below that reads the guide flags.
        this.tabPreferences = SharedPreferencesManager.createPreferences(this.context, MainTabPreferences.class);
        MethodTracer.enter(32308L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "initView", false);
        // Giving the layout a click listener makes it clickable, so taps that land on it are
        // consumed there.
        this.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MethodTracer.enter(32232L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$2", "onClick", false);
                MethodTracer.exit(32232L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$2", "onClick", false);
            }
        });
        ViewGroup viewGroup = this.mLayout;
        FeedSwipeRefreshLayout feedSwipeRefreshLayout = this.mRefreshLayout;
        MethodTracer.enter(31527L, "com.ss.android.ugc.aweme.main.MainSwipeRefreshABManager", "initSwipeRefresh", false);
        // The helper joins the root layout with the refresh layout, and the switch decides its
        // refresh UI. It is stored so RefreshUIEvent can apply the switch again later.
        SwipeRefreshHelper helper = new SwipeRefreshHelper();
        helper.init(viewGroup, feedSwipeRefreshLayout);
        MainSwipeRefreshABManager.refreshUIEnabled(helper);
        MethodTracer.exit(31527L, "com.ss.android.ugc.aweme.main.MainSwipeRefreshABManager", "initSwipeRefresh", false);
        this.swipeRefreshHelper = helper;
        this.swipeLayout = new MainSwipeRefresh(this.mRefreshLayout);
        this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                MethodTracer.enter(32286L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageSelected", false);
                // Reaching the second page while the second guide flag is still set counts as the
                // user having swiped. The flag is cleared for good and any running guide is
                // cancelled.
                if (i == 1 && FullFeedFragmentPanel.this.tabPreferences.shouldShowSwipeUpGuide2(true)) {
                    FullFeedFragmentPanel.this.tabPreferences.setShouldShowSwipeUpGuide2(false);
                    FullFeedFragmentPanel.this.tryHideCommentFragment();
                }
                // Announces the newly selected page to event bus subscribers, with the panel
                // attached.
                ShortVideoPanelEvent shortVideoPanelEvent = new ShortVideoPanelEvent(10);
                shortVideoPanelEvent.type = 1;
                shortVideoPanelEvent.panel = FullFeedFragmentPanel.this;
                EventBus.getDefault().post(shortVideoPanelEvent);
                VideoSeekBarWidget videoSeekBarWidget = FullFeedFragmentPanel.this.mVideoSeekBarWidget;
                MethodTracer.enter(6309L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget", "stop", false);
                MethodTracer.enter(6308L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget", "stop$default", false);
                videoSeekBarWidget.stop(false);
                MethodTracer.exit(6308L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget", "stop$default", false);
                MethodTracer.exit(6309L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget", "stop", false);
                // Resets the per-item play counter, so ad over-logs on the new page start counting
                // from the default again.
                FullFeedFragmentPanel.this.savedPageType = BaseListFragmentPanel.defaultPageType;
                // Seeking follows the newly selected item: turned off for a raw ad and on for
                // anything else.
                if (FullFeedFragmentPanel.this.feedAdapter.getItem(i).isRawAd()) {
                    FullFeedFragmentPanel.this.mVideoSeekBarWidget.setSeekingEnable(false);
                } else {
                    FullFeedFragmentPanel.this.mVideoSeekBarWidget.setSeekingEnable(true);
                }
                MethodTracer.exit(32286L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageSelected", false);
            }

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
                MethodTracer.enter(32328L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageScrolled", false);
                // The guide follows the finger. When the visible page is the current one it moves
                // up by the scroll offset, so an offset of 300 gives -300. Otherwise it starts
                // from the status bar height, so with a height of 60 the same offset gives -240.
                if (i == FullFeedFragmentPanel.this.currentIndex) {
                    if (FullFeedFragmentPanel.this.swipeUpGuideHelper != null) {
                        FullFeedFragmentPanel.this.swipeUpGuideHelper.setGuideTranslationY((float) (-i2));
                    }
                } else if (FullFeedFragmentPanel.this.swipeUpGuideHelper != null) {
                    FullFeedFragmentPanel.this.swipeUpGuideHelper.setGuideTranslationY(((float) ToastUtils.getStatusBarHeight(FullFeedFragmentPanel.this.context)) - ((float) i2));
                }
                MethodTracer.exit(32328L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageScrolled", false);
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
                MethodTracer.enter(32345L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageScrollStateChanged", false);
                // The settling state leaves the seek bar as it is.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    FullFeedFragmentPanel.this.mVideoSeekBarWidget.setVisibility(View.GONE);
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    FullFeedFragmentPanel.this.mVideoSeekBarWidget.setVisibility(View.VISIBLE);
                }
                MethodTracer.exit(32345L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$3", "onPageScrollStateChanged", false);
            }
        });
        // Registered here and unregistered in onDestroyView. Both must be kept so data changes
        // keep cancelling the guide only while the view exists.
        this.feedAdapter.registerDataSetObserver(this.dataObserver);
        // Seek-bar touches fade the holder's overlay widgets out while dragging and back in on
        // release. Both steps do nothing when there is no current video holder.
        this.mVideoSeekBarWidget.addOnSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(32225L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$4", "onStartTrackingTouch", false);
                VideoViewHolder videoHolder = FullFeedFragmentPanel.this.getVideoHolder();
                if (videoHolder != null) {
                    videoHolder.easeOutWidgets();
                }
                MethodTracer.exit(32225L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$4", "onStartTrackingTouch", false);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(32240L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$4", "onStopTrackingTouch", false);
                VideoViewHolder videoHolder = FullFeedFragmentPanel.this.getVideoHolder();
                if (videoHolder != null) {
                    videoHolder.easeInWidgets();
                }
                MethodTracer.exit(32240L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$4", "onStopTrackingTouch", false);
            }
        });
        MethodTracer.exit(32308L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "initView", false);
        // The load-more layout is reset before it is attached to the pager and refresh layout,
        // then labelled for the main feed.
        this.mLoadMoreLayout.reset();
        this.mLoadMoreLayout.attach(this.mViewPager, this.mRefreshLayout);
        this.mLoadMoreLayout.setLabel("main_feed");
        MethodTracer.exit(32355L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onViewCreated", false);
    }

    /**
     * Logs ad play events for the item at the pager's current position, and only while the panel
     * is visible to the user. Start and resume log a play with the current counter. A play-again
     * or completion logs an over event after raising the counter, so a counter of 1 is logged as
     * 2.
     */
    private void logAdPlayState(Valid transition) {
        MethodTracer.enter(32815L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$0", false);
        if (!this.userVisibleHint) {
            MethodTracer.exit(32815L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$0", false);
            return;
        }
        // Read once per transition. Every branch below logs against this item, whether or not it
        // is an ad.
        Aweme item = this.feedAdapter.getItem(this.mViewPager.getCurrentItem());
        if (transition.getSideEffect() instanceof SideEffect.StartToPlay) {
            FeedRawAdLogUtils.logFeedRawAdPlay(this.context, item, this.savedPageType);
        } else if (transition.getSideEffect() instanceof SideEffect.ResumePlaying) {
            FeedRawAdLogUtils.logFeedRawAdPlay(this.context, item, this.savedPageType);
        } else if (transition.getSideEffect() instanceof SideEffect.PlayAgain) {
            FeedRawAdLogUtils.logFeedRawAdOver(this.context, item, PlayerController.INSTANCE.getDuration(), ++this.savedPageType);
        } else if (transition.getSideEffect() instanceof SideEffect.PlayCompleted) {
            FeedRawAdLogUtils.logFeedRawAdOver(this.context, item, PlayerController.INSTANCE.getDuration(), ++this.savedPageType);
        } else if (transition.getSideEffect() instanceof SideEffect.AdPlayCompleted) {
            // AdShowEvent is posted and the ad flag cleared only while the counter is still at most
            // 1 before its increment. Here the counter moves only when that whole condition holds.
            if (getCurrentViewHolder() != null && getCurrentViewHolder().isRawAd() && this.savedPageType <= 1) {
                FeedRawAdLogUtils.logFeedRawAdOver(this.context, item, PlayerController.INSTANCE.getDuration(), ++this.savedPageType);
                EventBus.getDefault().post(new AdShowEvent(this.feedAdapter.getItem(this.mViewPager.getCurrentItem())));
                AdAwemeManager.getInstance().enabled = false;
            }
        } else if (transition.getSideEffect() instanceof SideEffect.AdPlayAgain) {
            // For a raw ad, each play-again raises the counter and logs it. Only while the counter
            // is at most 1 is the show event posted and the ad flag cleared. Example: a counter of
            // 1 posts the event and logs 2, and the next play-again with 2 only logs 3.
            if (getCurrentViewHolder() != null && getCurrentViewHolder().isRawAd()) {
                if (this.savedPageType <= 1) {
                    EventBus.getDefault().post(new AdShowEvent(this.feedAdapter.getItem(this.mViewPager.getCurrentItem())));
                    AdAwemeManager.getInstance().enabled = false;
                }
                FeedRawAdLogUtils.logFeedRawAdOver(this.context, item, PlayerController.INSTANCE.getDuration(), ++this.savedPageType);
            }
        } else if (transition.getSideEffect() instanceof SideEffect.FirstFrameRendered) {
            // The first rendered frame logs an ad show for the current item.
            FeedRawAdLogUtils.logFeedRawAdShow(this.context, item);
        }
        MethodTracer.exit(32815L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$0", false);
    }

    /**
     * Only acts while visible. A completed play moves one page on with smooth scrolling when auto
     * play allows it. A start of play can show the second swipe-up guide.
     */
    private void handleAutoPlayAndGuide(Valid transition) {
        MethodTracer.enter(32805L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$1", false);
        if (!this.userVisibleHint) {
            MethodTracer.exit(32805L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$1", false);
            return;
        }
        if (transition.getSideEffect() instanceof SideEffect.PlayCompleted) {
            if (AutoPlayManager.shouldAutoPlayNext()) {
                this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem() + 1, true);
            }
        } else if ((transition.getSideEffect() instanceof SideEffect.StartToPlay) && !this.tabPreferences.shouldShowSwipeUpGuide1(false) && this.tabPreferences.shouldShowSwipeUpGuide2(true) && this.swipeUpGuideHelper == null) {
            ViewStub viewStub = (ViewStub) this.mLayout.findViewById(R.id.stub_iv_swipe_up);
            // Without the stub in the layout nothing is shown, and a later start of play tries
            // again.
            if (viewStub != null) {
                this.swipeUpGuideHelper = new SwipeUpGuideHelper(this.mViewPager, viewStub);
                SwipeUpGuideHelper guideHelper = this.swipeUpGuideHelper;
                MethodTracer.enter(32212L, "com.ss.android.ugc.aweme.feed.panel.SwipeUpGuide2Helper", "showGuide", false);
                guideHelper.prepareGuide();
                // The helper runs itself five seconds after the guide is shown.
                guideHelper.guideView.postDelayed(guideHelper, 5000L);
                MethodTracer.exit(32212L, "com.ss.android.ugc.aweme.feed.panel.SwipeUpGuide2Helper", "showGuide", false);
            }
        }
        MethodTracer.exit(32805L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$1", false);
    }

    /**
     * While visible, hands each transition to the seek bar's lifecycle observer so its progress
     * follows the player.
     */
    private void updateSeekBarState(Valid transition) {
        MethodTracer.enter(32800L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$2", false);
        if (!this.userVisibleHint) {
            MethodTracer.exit(32800L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$2", false);
            return;
        }
        this.mVideoSeekBarWidget.provideVideoLifecycleObserver().onStateChange(transition);
        MethodTracer.exit(32800L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "lambda$new$2", false);
    }

    @Override
    public final void onResume() {
        MethodTracer.enter(32414L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onResume", false);
        super.onResume();
        // Observers are added before the visibility check, so they stay registered even while
        // hidden. Each callback checks userVisibleHint itself. Removal in onPause mirrors these
        // two calls.
        PlayerController.INSTANCE.addObserver(this.guideListener, this.seekStateListener);
        PlayerController.INSTANCE.addObserver(this.navigationListener);
        String str = "debugsv";
        StringBuilder sb = new StringBuilder();
        sb.append("UserVisibleHint : ");
        sb.append(this.userVisibleHint);
        Logger.d(str, sb.toString());
        if (!this.userVisibleHint) {
            MethodTracer.exit(32414L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onResume", false);
            return;
        }
        // The guide check runs only when the panel is visible.
        tryShowGuideView();
        MethodTracer.exit(32414L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onResume", false);
    }

    @Override
    public final void onPause() {
        MethodTracer.enter(32441L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onPause", false);
        super.onPause();
        // Removes exactly the observers added in onResume, so no player callbacks reach the panel
        // while it is paused.
        PlayerController.INSTANCE.removeObserver(this.guideListener, this.seekStateListener);
        PlayerController.INSTANCE.removeObserver(this.navigationListener);
        MethodTracer.exit(32441L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onPause", false);
    }

    @Override
    public final void showLoading() {
        MethodTracer.enter(32503L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoading", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32503L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoading", false);
            return;
        }
        if (this.feedAdapter.getCount() == 0) {
            this.swipeLayout.setRefreshing(false);
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showLoading();
        }
        MethodTracer.exit(32503L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoading", false);
    }

    @Override
    public final void showLoadError(Exception exc) {
        MethodTracer.enter(32522L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadError", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32522L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadError", false);
            return;
        }
        this.swipeLayout.setRefreshing(false);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showError();
        MethodTracer.exit(32522L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadError", false);
    }

    @Override
    public final void showLoadEmpty() {
        MethodTracer.enter(32543L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadEmpty", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32543L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadEmpty", false);
            return;
        }
        this.swipeLayout.setRefreshing(false);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showEmpty();
        this.feedAdapter.setData(Collections.emptyList());
        MethodTracer.exit(32543L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadEmpty", false);
    }

    @Override
    public void onRefreshResult(List<Aweme> list, boolean z) {
        MethodTracer.enter(32603L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onRefreshResult", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32603L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onRefreshResult", false);
            return;
        }
        Logger.i("quit-test", "onRefreshResult callback");
        // Read before the release below, which leaves the player without a duration.
        long duration = PlayerController.INSTANCE.getDuration();
        if (this.userVisibleHint) {
            Logger.i(this.logTag, "onRefreshResult player release");
            PlayerController.INSTANCE.release();
            this.feedAdapter.setRefreshState(0);
        }
        this.mStatusView.reset();
        this.mStatusView.setVisibility(View.GONE);
        this.swipeLayout.setRefreshing(false);
        this.feedAdapter.setCanLoad(z);
        Logger.e("FullFeed", "onRefreshResult");
        // If an ad was playing, a break is logged for the old item with the duration saved above.
        // This must run before setData replaces the item.
        if (!(getCurrentViewHolder() == null || getCurrentViewHolder().mAweme == null || !getCurrentViewHolder().mAweme.isRawAd())) {
            FeedRawAdLogUtils.logFeedRawAdBreak(this.context, getCurrentViewHolder().mAweme, duration, this.savedPageType);
        }
        Logger.i("AudioManagerHelper", "onRefreshResult");
        this.feedAdapter.setData(list);
        if (this.mViewPager != null) {
            Logger.i("quit-test", "mViewPager is not null");
            // Returns to the first item without animation, and only if the pager is not already
            // there.
            if (this.currentIndex != 0) {
                Logger.i("quit-test", "scroll to first item");
                this.mViewPager.setCurrentItem(0, false);
            }
        }
        MethodTracer.exit(32603L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onRefreshResult", false);
    }

    @Override
    public final void showLoadMoreLoading() {
        MethodTracer.enter(32616L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreLoading", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32616L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreLoading", false);
            return;
        }
        if (!this.loadingMore) {
            this.mLoadMoreLayout.showLoading();
        }
        MethodTracer.exit(32616L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreLoading", false);
    }

    @Override
    public final void showLoadMoreError(Exception exc) {
        MethodTracer.enter(32624L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreError", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32624L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreError", false);
            return;
        }
        this.mLoadMoreLayout.showError();
        MethodTracer.exit(32624L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadMoreError", false);
    }

    @Override
    public final void onLoadMoreResult(List<Aweme> list, boolean z) {
        MethodTracer.enter(32659L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadMoreResult", false);
        Logger.i("AudioManagerHelper", "onLoadMoreResult callback");
        if (!isFragmentActive()) {
            MethodTracer.exit(32659L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadMoreResult", false);
            return;
        }
        this.feedAdapter.setCanLoad(z);
        if (!z) {
            this.mLoadMoreLayout.showNoMore();
        } else {
            this.mLoadMoreLayout.reset();
        }
        // The current item is read before the data is replaced, so its position can be found in
        // the new list by indexOf.
        Aweme item = this.feedAdapter.getItem(this.mViewPager.getCurrentItem());
        List<Aweme> applyListFilter = applyListFilter(list);
        final int indexOf = applyListFilter.indexOf(item);
        Logger.i("AudioManagerHelper", "onLoadMoreResult setData");
        getFeedAdapter().setRefreshState(2);
        this.feedAdapter.setData(applyListFilter);
        // The move is posted so it runs after this method returns and the new data is in the
        // adapter. From position p it moves to p + 1: found at 4 of 10, it moves to 5. If not
        // found, indexOf gives -1 and it moves to 0. If the item is now last, nothing moves.
        if (!this.loadingMore) {
            this.mViewPager.post(new Runnable() {
                @Override
                public final void run() {
                    MethodTracer.enter(32238L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$5", "run", false);
                    if (indexOf < FullFeedFragmentPanel.this.feedAdapter.getCount() - 1 && FullFeedFragmentPanel.this.mViewPager != null) {
                        FullFeedFragmentPanel.this.currentIndex = indexOf + 1;
                        FullFeedFragmentPanel.this.isSwitching = true;
                        FullFeedFragmentPanel.this.mViewPager.setCurrentItemWithDefaultVelocity(FullFeedFragmentPanel.this.currentIndex);
                    }
                    MethodTracer.exit(32238L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$5", "run", false);
                }
            });
        }
        MethodTracer.exit(32659L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadMoreResult", false);
    }

    @Override
    protected final void onPageChanged() {
        MethodTracer.enter(32672L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "checkLoadMore", false);
        if (this.currentIndex == this.feedAdapter.getCount() - 3 && this.feedPageListener != null) {
            this.feedPageListener.canLoadMore();
        }
        MethodTracer.exit(32672L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "checkLoadMore", false);
    }

    @Override
    protected final void onCommentVisibilityChanged(boolean z) {
        MethodTracer.enter(32680L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "checkLoadMore", false);
        if (this.feedPageListener != null) {
            this.feedPageListener.canLoadMore();
        }
        MethodTracer.exit(32680L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "checkLoadMore", false);
    }

    @Override
    public final void showLoadLatestLoading() {
        MethodTracer.enter(32689L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestLoading", false);
        if (isFragmentActive() && !this.loadingMore) {
            MethodTracer.exit(32689L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestLoading", false);
            return;
        }
        MethodTracer.exit(32689L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestLoading", false);
    }

    @Override
    public final void showLoadLatestError(Exception exc) {
        MethodTracer.enter(32703L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestError", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32703L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestError", false);
            return;
        }
        this.swipeLayout.setRefreshing(false);
        if (this.feedAdapter.getCount() == 0) {
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showError();
        } else {
            ToastUtils.showToast(this.context, R.string.load_failed);
        }
        MethodTracer.exit(32703L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "showLoadLatestError", false);
    }

    @Override
    public final void onLoadLatestResult(List<Aweme> list, boolean z) {
        boolean z2;
        MethodTracer.enter(32725L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadLatestResult", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32725L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadLatestResult", false);
            return;
        }
        this.swipeLayout.setRefreshing(false);
        if (z || this.loadingMore) {
            // Page events are skipped only while loading, with a non-empty list whose size differs
            // from the adapter's. Example: 10 items in the adapter and 13 in the list give true,
            // while 10 and 10 give false.
            if (!this.loadingMore || CollectionUtils.isEmpty(list) || this.feedAdapter.getCount() == list.size()) {
                z2 = false;
            } else {
                z2 = true;
            }
            this.skipPageEvent = z2;
            this.feedAdapter.setData(list);
            // When not loading, the pager returns to item 0 without animation after the new data
            // is set, with isSwitching marking the move.
            if (!this.loadingMore) {
                this.mViewPager.post(new Runnable() {
                    @Override
                    public final void run() {
                        MethodTracer.enter(32247L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$6", "run", false);
                        if (FullFeedFragmentPanel.this.mViewPager != null) {
                            FullFeedFragmentPanel.this.currentIndex = 0;
                            FullFeedFragmentPanel.this.isSwitching = true;
                            FullFeedFragmentPanel.this.mViewPager.setCurrentItem(0, false);
                        }
                        MethodTracer.exit(32247L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel$6", "run", false);
                    }
                });
            }
        } else {
            // The context must implement CarPlayGate, or the cast fails. A null context skips the
            // block before the cast.
            if (this.userVisibleHint && this.context != null && ((CarPlayGate) this.context).isReady()) {
                ToastUtils.showToast(this.context, R.string.cur_no_more);
                // From beyond the second item the jump to the top is instant. From item 0 or 1 it
                // scrolls smoothly.
                if (this.mViewPager.getCurrentItem() > 1) {
                    this.mViewPager.setCurrentItem(0, false);
                } else {
                    this.mViewPager.setCurrentItemWithDefaultVelocity(0);
                }
            }
        }
        MethodTracer.exit(32725L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onLoadLatestResult", false);
    }

    @Override
    protected void handleVideoEvent(FeedEvent2 feedEvent2) {
        MethodTracer.enter(32729L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleVideoEvent", false);
        // Events of type 0 reach the base class only when the gate is ready and auto play
        // allows it. All other types always pass. Context must implement CarPlayGate, as in
        // onLoadLatestResult.
        if (feedEvent2.type != 0 || (((CarPlayGate) this.context).isReady() && this.autoPlayEnabled)) {
            super.handleVideoEvent(feedEvent2);
            MethodTracer.exit(32729L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleVideoEvent", false);
            return;
        }
        MethodTracer.exit(32729L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleVideoEvent", false);
    }

    /**
     * Returns the list unchanged. It is protected and non-final so a subclass can filter what
     * onLoadMoreResult both searches and stores.
     */
    protected List<Aweme> applyListFilter(List<Aweme> list) {
        return list;
    }

    @Override
    public final void onHidden() {
        MethodTracer.enter(32736L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageResume", false);
        super.onHidden();
        if (!(this.feedAdapter == null || this.mViewPager == null)) {
            EventBus.getDefault().post(new FeedPageEvent(this.feedAdapter.getItem(this.mViewPager.getCurrentItem())));
        }
        tryShowGuideView();
        MethodTracer.enter(25966L, "com.ss.android.ugc.aweme.feed.panel.VideoControlFragmentPanel", "dispatchPageResume", false);
        for (FeedItemObserver feedItemObserver : this.feedItemObservers) {
            feedItemObserver.onPageResume();
        }
        MethodTracer.exit(25966L, "com.ss.android.ugc.aweme.feed.panel.VideoControlFragmentPanel", "dispatchPageResume", false);
        MethodTracer.exit(32736L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageResume", false);
    }

    @Override
    protected final void onPageIndexChanged(int i) {
        MethodTracer.enter(32770L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleItemPause", false);
        if (!getRequestId() || this.feedAdapter == null || this.mViewPager == null || i < 0 || i >= this.feedAdapter.getCount()) {
            MethodTracer.exit(32770L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleItemPause", false);
            return;
        }
        int childCount = this.mViewPager.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            BaseFeedViewHolder baseFeedViewHolder = (BaseFeedViewHolder) this.mViewPager.getChildAt(i2).getTag();
            if (baseFeedViewHolder != null && baseFeedViewHolder.getAweme() == this.feedAdapter.getItem(i)) {
                baseFeedViewHolder.onShowFinished();
            }
        }
        MethodTracer.exit(32770L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handleItemPause", false);
    }

    @Override
    protected final void handlePageChange(Aweme aweme) {
        MethodTracer.enter(32775L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageChange", false);
        super.handlePageChange(aweme);
        EventBus.getDefault().post(new FeedPageEvent(aweme));
        if (aweme != null && aweme.isRawAd()) {
            FeedRawAdLogUtils.logFeedRawAdShow(this.context, aweme);
        }
        MethodTracer.exit(32775L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageChange", false);
    }

    @Override
    public final void onPlayStateChanged(boolean z) {
        MethodTracer.enter(32739L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageStop", false);
        super.onPlayStateChanged(z);
        PlayerController.INSTANCE.pause(true);
        tryHideCommentFragment();
        MethodTracer.enter(25992L, "com.ss.android.ugc.aweme.feed.panel.VideoControlFragmentPanel", "dispatchPagePause", false);
        for (FeedItemObserver feedItemObserver : this.feedItemObservers) {
            feedItemObserver.onPagePause();
        }
        MethodTracer.exit(25992L, "com.ss.android.ugc.aweme.feed.panel.VideoControlFragmentPanel", "dispatchPagePause", false);
        MethodTracer.exit(32739L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "handlePageStop", false);
    }

    /**
     * Stops the running guide and drops the helper, so a later start of play may build a new one
     * while the preference still asks for the guide.
     */
    final void tryHideCommentFragment() {
        MethodTracer.enter(32743L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "cancelSwipeUpGuide2", false);
        if (this.swipeUpGuideHelper != null) {
            this.swipeUpGuideHelper.stop();
            this.swipeUpGuideHelper = null;
        }
        MethodTracer.exit(32743L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "cancelSwipeUpGuide2", false);
    }

    private void tryShowGuideView() {
        MethodTracer.enter(32749L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "tryShowGuideView", false);
        MethodTracer.exit(32749L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "tryShowGuideView", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdExitEvent adExitEvent) {
        MethodTracer.enter(32753L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
        if (AutoPlayManager.shouldAutoPlayNext()) {
            this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem() + 1, true);
        }
        MethodTracer.exit(32753L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
    }

    /**
     * True only when enterFrom equals "homepage_hot". TextUtils.equals gives false for a null
     * value rather than throwing.
     */
    private boolean getRequestId() {
        MethodTracer.enter(32756L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "isRecommend", false);
        boolean equals = TextUtils.equals(this.enterFrom, "homepage_hot");
        MethodTracer.exit(32756L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "isRecommend", false);
        return equals;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUIEvent refreshUIEvent) {
        MethodTracer.enter(32779L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
        MainSwipeRefreshABManager.refreshUIEnabled(this.swipeRefreshHelper);
        MethodTracer.exit(32779L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedTabEvent feedTabEvent) {
        MethodTracer.enter(32784L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
        if (!getRequestId()) {
            MethodTracer.exit(32784L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
            return;
        }
        boolean z = false;
        if (feedTabEvent.type == 1) {
            z = true;
        }
        this.pendingReset = z;
        if (this.pendingReset) {
            this.savedIndex = 0;
            this.savedTag = null;
        }
        MethodTracer.exit(32784L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onEvent", false);
    }

    @Override
    public final void onPlayError(String str) {
        MethodTracer.enter(32788L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onItemDislikeSuccess", false);
        if (!isFragmentActive()) {
            MethodTracer.exit(32788L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onItemDislikeSuccess", false);
            return;
        }
        ToastUtils.showToast(this.context, R.string.dislike_decrease_recommend_tip);
        MethodTracer.enter(32794L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "deleteAweme", false);
        if (this.feedEventListener != null) {
            getFeedAdapter().setRefreshState(1);
            PlayerController.INSTANCE.release();
            // Position and count are taken before deletion. The rebind below and the count check
            // both compare against these values.
            int currentItem = this.mViewPager.getCurrentItem();
            int itemCount = this.feedAdapter.getCount();
            this.feedEventListener.deleteItem(str);
            // The list presenter may already have dropped the page through onItemDeleted.
            if (this.feedAdapter.getCount() == itemCount) {
                this.feedAdapter.deleteItem(currentItem);
            }
            BaseFeedViewHolder currentFeedViewHolder = getCurrentFeedViewHolder();
            if (itemCount != 1) {
                if (currentFeedViewHolder != null) {
                    // Sizes are taken before the current item is removed. If the removed item was last
                    // (currentItem 4 of 5), the holder is rebound to index 3. Otherwise
                    // (currentItem 2 of 5) it is rebound to index 2, which now holds the following
                    // item. With a single item the list ends empty, nothing is rebound, and the
                    // adapter state stays at 1.
                    if (currentItem == itemCount - 1) {
                        currentFeedViewHolder.bindView(currentItem - 1, this.mViewPager, true);
                    } else {
                        currentFeedViewHolder.bindView(currentItem, this.mViewPager, true);
                    }
                }
                // Once the holder is rebound, the adapter returns to state 2 and the load-more
                // threshold is checked again against the smaller count.
                getFeedAdapter().setRefreshState(2);
                onPageChanged();
            }
        }
        MethodTracer.exit(32794L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "deleteAweme", false);
        MethodTracer.exit(32788L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onItemDislikeSuccess", false);
    }

    @Override
    public final void onDestroyView() {
        MethodTracer.enter(32796L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onDestroyView", false);
        // A raw ad with a video logs a break when the view goes away, using the seek bar's
        // duration because the player may already be stopped.
        if (!(getCurrentViewHolder() == null || !getCurrentViewHolder().isRawAd() || getCurrentViewHolder().mAweme.getVideo() == null)) {
            FeedRawAdLogUtils.logFeedRawAdBreak(this.context, getCurrentFeedViewHolder().getAweme(), this.mVideoSeekBarWidget.getMVideoDuration(), this.savedPageType);
        }
        // Unregistering and cancelling the guide happen before the base teardown, while the
        // adapter and guide views are still in place.
        this.feedAdapter.unregisterDataSetObserver(this.dataObserver);
        tryHideCommentFragment();
        super.onDestroyView();
        MethodTracer.exit(32796L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "onDestroyView", false);
    }

    @Override
    public final VideoViewHolder getVideoHolder() {
        MethodTracer.enter(32797L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "getVideoHolder", false);
        VideoViewHolder currentViewHolder = getCurrentViewHolder();
        MethodTracer.exit(32797L, "com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel", "getVideoHolder", false);
        return currentViewHolder;
    }

    @Override
    public final void onRequestStateChanged(boolean loading) {
        this.loadingMore = loading;
    }
}
