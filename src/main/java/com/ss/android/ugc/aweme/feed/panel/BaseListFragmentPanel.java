/*
 * Drives a vertically paged video feed: a VerticalViewPager backed by a FeedPagerAdapter shows one
 * item per page, and the panel tracks which page has settled, finds the view holder that shows it,
 * and routes taps, EventBus events and player state changes to that holder. A shared touch
 * listener tells single taps (play/pause or a clean-mode toggle, run later through the
 * WeakHandler) from double taps (a like plus a heart animation). Like, dislike, follow and
 * show-stats requests go through presenters bound in onViewCreated. Analytics payloads come from
 * getMobBaseJsonObject, which reads the current item, pageType, enterFrom and enterMethod.
 * PlayerController side effects drive play-time and video_play logging, with playStartTime shared
 * between the start and finish branches.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.Refreshable;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.carplay.ad.AdShowFragment;
import com.ss.android.ugc.aweme.carplay.comment.CommentListFragment;
import com.ss.android.ugc.aweme.carplay.comment.CommentParam;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.common.CarPlayMenuOption;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportEvent;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportFinishedEvent;
import com.ss.android.ugc.aweme.carplay.utils.CarStatusView;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder;
import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.common.EventJsonBuilder;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.FeedRawAdLogUtils;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.callback.ListDataCallback;
import com.ss.android.ugc.aweme.common.widget.DiggLayout;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.detail.state.DetailState;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.aweme.detail.ui.DetailFragment;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.LogPbManager;
import com.ss.android.ugc.aweme.feed.PrivateStatusUtil;
import com.ss.android.ugc.aweme.feed.adapter.BaseFeedViewHolder;
import com.ss.android.ugc.aweme.feed.adapter.FeedImageViewHolder;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.event.CommentVisibilityEvent;
import com.ss.android.ugc.aweme.feed.event.DisFollowEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeModeEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventListener;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.PendingActionEvent;
import com.ss.android.ugc.aweme.feed.guide.DoubleLikesGuide;
import com.ss.android.ugc.aweme.feed.listener.AwemeIdFilter;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.presenter.DiggView;
import com.ss.android.ugc.aweme.feed.presenter.DislikeModel;
import com.ss.android.ugc.aweme.feed.presenter.DislikePresenter;
import com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel;
import com.ss.android.ugc.aweme.feed.presenter.FeedStatusPresenter;
import com.ss.android.ugc.aweme.feed.presenter.FeedStatusView;
import com.ss.android.ugc.aweme.feed.presenter.LikeModel;
import com.ss.android.ugc.aweme.feed.presenter.LikePresenter;
import com.ss.android.ugc.aweme.feed.presenter.ShowStatsModel;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.feed.widget.LoadMoreFrameLayout;
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginUtils;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.mob.MobUtils;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.StateObserver;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.profile.presenter.FollowPresenter;
import com.ss.android.ugc.aweme.profile.presenter.FollowStatusView;
import com.ss.android.ugc.aweme.report.ReportUtils;
import com.ss.android.ugc.aweme.utils.AudioManagerHelper;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.aweme.utils.childmode.ChildModeState;
import com.ss.android.ugc.aweme.video.impl.exo.SourceConfig;
import com.tinder.StateMachine;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for feed panels: subclasses must supply isPreviewMode and may override
 * createAdapter, handlePageChange and the empty hooks onPageChanged and onPageIndexChanged, which
 * the page listener calls at fixed points in a page change. Most handlers assume onViewCreated has
 * already set mViewPager, feedAdapter, mHandler and the presenters.
 */
public abstract class BaseListFragmentPanel extends BaseFragmentPanel implements WeakHandler.IHandler, ListDataCallback,
		FeedEventSubscriber, DiggView, FollowStatusView {
	protected static final String TAG = BaseListFragmentPanel.class.getSimpleName();

	/**
	 * Shared by every instance; onResume copies it back into savedPageType, so a change here takes
	 * effect on the next resume of each panel.
	 */
	public static int defaultPageType = 1;
	public String mLabelText;
	public boolean isMyProfile;

	@BindView(2131427844)
	protected FeedSwipeRefreshLayout mRefreshLayout;

	@BindView(2131427508)
	protected DiggLayout mDiggLayout;

	/**
	 * Index of the page that has fully settled. It is updated in onPageScrolled once the scroll
	 * offset reaches zero, not in onPageSelected, so during a swipe it still holds the page being
	 * left.
	 */
	public int currentIndex;
	public FeedPagerAdapter feedAdapter;
	/**
	 * Created in onViewCreated. Message 0 is the delayed single tap and carries the down position
	 * as a Pair; message 1 is only ever cleared.
	 */
	protected WeakHandler mHandler;

	@BindView(R.id.loadmore_layout)
	public LoadMoreFrameLayout mLoadMoreLayout;

	@BindView(R.id.status_view)
	protected CarStatusView mStatusView;

	public DoubleLikesGuide doubleLikesGuide;

	protected boolean isForward;

	@BindView(R.id.view_pager)
	public VerticalViewPager mViewPager;

	/**
	 * Used only by the FeedEvent2 handler to drop a deleted item by its aid; may stay null, in
	 * which case deletions are not forwarded.
	 */
	protected AwemeIdFilter feedEventListener;
	private DislikePresenter dislikePresenter;
	private LikePresenter likePresenter;
	protected FollowPresenter followPresenter;
	private BasePresenter statsReporter;
	/**
	 * While true, onPageSelected ignores every position other than currentIndex; selecting
	 * currentIndex itself clears it.
	 */
	public boolean isSwitching = false;

	/**
	 * Uptime in milliseconds at which playback last started or resumed, or -1 when no play is
	 * being timed; onPlayerStateTransition sets and clears it, and mobEvent reads it for
	 * stay_time.
	 */
	protected long playStartTime = -1;
	protected Refreshable swipeLayout;
	protected String enterFrom;
	protected int pageType = 0;
	protected String enterMethod;
	protected View.OnTouchListener touchListener;
	boolean isDetailShown;
	private FeedStatusPresenter extraPresenter;
	protected LoadableChecker feedPageListener;
	/**
	 * One-shot flag: the next onPageScrolled call consumes and clears it, and while it is set
	 * onPageSelected still records the position but skips the page-change work.
	 */
	protected boolean skipPageEvent = false;

	/**
	 * Shows the double-like guide when run; cancelDoubleGuide removes it from the pager's message
	 * queue.
	 */
	private Runnable doubleLikesGuideTask = new Runnable() {
		@Override
		public void run() {
			tryShowDoubleLikesGuide();
		}
	};
	private boolean isFirstPage = true;
	protected boolean autoPlayEnabled = true;
	/**
	 * Screen height in pixels, filled in lazily the first time the page listener needs it for the
	 * digg layout's translation.
	 */
	int offsetY = 0;
	protected int savedPageType = defaultPageType;

	private boolean hasPlayFailed = false;
	private String playFailReason = "";
	private long lastEventTime = 0L;
	private long lastShowTime = 0L;

	private long pauseTimeMillis = -1;
	private long lastLoadTime = -1L;
	private int loadCount = 0;

	/**
	 * Kept in a final field so that onStart and onStop add and remove the very same observer
	 * instance; a fresh lambda in either place would leave the first one registered.
	 */
	private final StateObserver playerObserver;

	public BaseListFragmentPanel(String eventType, int feedType) {
		super();
		// Every player transition is forwarded to onPlayerStateTransition, which reads the adapter
		// and pager, so the observer must only be registered after onViewCreated.
		playerObserver = transition -> onPlayerStateTransition(transition);
		// Default enter method; the page listener switches it to "slide" once the user has dragged
		// the pager.
		enterMethod = "click";
		enterFrom = eventType;
		pageType = feedType;
	}

	@Override
	public void onInternalEvent(Object event) {
		// Only FeedEvent2 instances are expected; any other type fails the cast with
		// ClassCastException.
		handleVideoEvent((FeedEvent2) event);
	}

	public final void setFeedEventListener(AwemeIdFilter feedEventListener) {
		this.feedEventListener = feedEventListener;
	}

	public void setEnterFrom(String enterFrom) {
		this.enterFrom = enterFrom;
	}

	/**
	 * The new type is pushed to the holder on screen and to the adapter, so both the visible page
	 * and holders bound later use it; either may still be null before the view exists.
	 */
	public final void setPageType(int pageType) {
		this.pageType = pageType;
		VideoViewHolder holder = getCurrentViewHolder();
		if (holder != null) {
			holder.feedType = pageType;
		}
		if (feedAdapter != null) {
			feedAdapter.setFeedType(this.pageType);
		}
	}

	public final int getPageType() {
		return pageType;
	}

	public final void setAutoPlayEnabled(boolean autoPlayEnabled) {
		this.autoPlayEnabled = autoPlayEnabled;
	}

	public void setFeedEventListener(LoadableChecker feedEventListener) {
		feedPageListener = feedEventListener;
	}

	public final void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
		if (mViewPager != null) {
			mViewPager.addOnPageChangeListener(listener);
		}
	}

	public final String getEnterFrom() {
		return enterFrom;
	}

	@Override
	public void onDestroyView() {
		// Marks that the panel has been shown once, after a view with an adapter existed.
		if (feedAdapter != null && mViewPager != null && isFirstPage) {
			isFirstPage = false;
		}
		if (mViewPager != null) {
			// Page listeners are cleared before the base class tears the view down, so no listener
			// added in onViewCreated or through addPageChangeListener fires against a dead view.
			if (mViewPager.mOnPageChangeListeners != null) {
				mViewPager.mOnPageChangeListeners.clear();
			}
		}

		super.onDestroyView();
		// Presenters are unbound so that late network callbacks do not reach this panel after its
		// view is gone.
		if (likePresenter != null) {
			likePresenter.unBindView();
		}
		if (followPresenter != null) {
			followPresenter.unBindView();
		}
		LoginHelper.onDestroy(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		LoginHelper.onResume(this);
		// The holder on screen is recycled on every resume before any ad overlay is hidden.
		BaseFeedViewHolder currentHolder = getCurrentFeedViewHolder();
		if (currentHolder != null) {
			currentHolder.onRecycle();
		}

		tryHideAdShowFragment();
		savedPageType = defaultPageType;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedEventListener event) {
		BaseFeedViewHolder currentHolder = getCurrentFeedViewHolder();
		if (currentHolder != null) {
			currentHolder.bindData(event);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CommentVisibilityEvent event) {
		// Ignored while the panel is inactive, so a comment panel opened elsewhere does not change
		// the holder here.
		if (event == null || !isActive()) {
			return;
		}
		BaseFeedViewHolder currentFeedViewHolder = getCurrentFeedViewHolder();
		if (currentFeedViewHolder == null) {
			return;
		}
		// Status 1 makes the holder active and tells a DetailFragment host that comments are
		// shown; any other status deactivates it and reports them hidden.
		if (event.status == 1) {
			currentFeedViewHolder.setActive(true);
			if (mFragment instanceof DetailFragment) {
				((DetailFragment) mFragment).onCommentShow();
			}
		} else {
			currentFeedViewHolder.setActive(false);
			if (mFragment instanceof DetailFragment) {
				((DetailFragment) mFragment).onCommentHide();
			}
		}
	}

	/**
	 * Leaves the long-press menu: touch on the refresh layout and pager is restored first, then
	 * the chosen action runs for the current item. isValid is the menu's fromUser flag;
	 * previousPage selects the action, and "disfollow" sends nothing here because its caller
	 * unfollows.
	 */
	protected final void exitDisMode(boolean isValid, String previousPage) {
		mRefreshLayout.setCanTouch(true);
		mViewPager.setCanTouch(true);
		BaseFeedViewHolder holder = getCurrentFeedViewHolder();
		if (holder != null) {
			Aweme aweme = holder.getAweme();
			// The payload is built even when no action follows; a failure while filling it is only
			// printed.
			JSONObject obj = new JSONObject();
			String groupId = MobUtils.getAid(aweme);
			String authorId = MobUtils.getAuthorId(aweme);
			String requestId = AwemeManager.getRequestId(aweme, pageType);
			String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);
			try {
				obj.put("group_id", groupId);
				obj.put("author_id", authorId);
				obj.put("enter_from", enterFrom);
				obj.put("enter_method", "long_press");
				obj.put("log_pb", logPb);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "dislike" logs the long_press event and sends the dislike request; "homepage_fresh"
			// sends the request without the event. Nothing is sent for a null item or when the
			// menu closed without a user choice.
			if (aweme != null && isValid) {
				if (previousPage != null && previousPage.equals("dislike")) {
					MobV3Utils.sendMobEvent(previousPage, "long_press", aweme.getAid(), null, obj);
					dislikePresenter.sendRequest(aweme);
				} else if (previousPage != null && previousPage.equals("homepage_fresh")) {
					dislikePresenter.sendRequest(aweme);
				}
			}
			if (holder.isInLongPressMode()) {
				holder.setInLongPressMode(false);
			}
		}
	}

	/**
	 * Locks both the refresh layout and the pager so the feed can neither refresh nor page while
	 * the menu is open; exitDisMode is the only place here that unlocks them.
	 */
	protected final void enterDisMode() {
		mRefreshLayout.setCanTouch(false);
		mViewPager.setCanTouch(false);
		VideoViewHolder holder;

		holder = getCurrentViewHolder();
		if (holder != null) {
			holder.setInLongPressMode(true);
		}
	}

	/**
	 * The long-press menu of the shown feed opened (enabled) or closed; its own choice (fromUser:
	 * not interested, unfollow) is carried out on the current item.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DisLikeEvent event) {
		if (!isViewValid() || !userVisibleHint) {
			return;
		}
		if (event.enabled) {
			enterDisMode();
		} else {
			exitDisMode(event.fromUser, "dislike");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DisLikeModeEvent event) {
		if (!isViewValid() || !userVisibleHint) {
			return;
		}
		// Same flow as DisLikeEvent, but exiting passes "homepage_fresh", so a chosen action sends
		// the dislike request without the long_press event.
		if (event.enabled) {
			enterDisMode();
		} else {
			exitDisMode(event.fromUser, "homepage_fresh");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DisFollowEvent event) {
		if (!isViewValid() || !userVisibleHint) {
			return;
		}
		if (event.enabled) {
			enterDisMode();
		} else {
			// exitDisMode sends nothing for "disfollow"; it only restores touch and clears
			// long-press mode before the unfollow below.
			exitDisMode(event.fromUser, "disfollow");
			// The menu's own choice on the follow feed is to unfollow the author.
			VideoViewHolder holder = getCurrentViewHolder();
			if (event.fromUser && holder != null) {
				holder.performUnFollow();
			}
		}
	}

	/**
	 * Report chosen in the long-press menu: the video report for the item the menu was opened on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CarPlayMenuOption option) {
		VideoViewHolder holder = getCurrentViewHolder();
		// Only menu option id 5 is handled, and only while this panel's view is valid and visible
		// to the user.
		if (option.id == 5 && isViewValid() && userVisibleHint && holder != null) {
			EventBus.getDefault().post(new CarPlayReportEvent(holder.mAweme, 0));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BaseFeedViewHolder currentFeedViewHolder = getCurrentFeedViewHolder();
		if (currentFeedViewHolder != null) {
			currentFeedViewHolder.onShowFinished();
		}

		// Wall-clock time of the last pause; the current holder is first told its show has ended.
		pauseTimeMillis = System.currentTimeMillis();
	}

	@Override
	public void onStart() {
		super.onStart();
		// mListenPlayer comes from the base class; add and remove are guarded by the same flag so
		// registration stays balanced.
		if (mListenPlayer) {
			PlayerController.INSTANCE.addObserver(playerObserver);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A guide that is on screen is dismissed unconditionally; tryDismissDoubleLikesGuide then
		// dismisses again only if the guide is cached as already shown.
		if (doubleLikesGuide != null && doubleLikesGuide.guideShowing) {
			doubleLikesGuide.dismiss();
		}
		tryDismissDoubleLikesGuide();
		if (mListenPlayer) {
			PlayerController.INSTANCE.removeObserver(playerObserver);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Drops a leftover "comment" fragment before the pager is set up.
		tryDismiss();
		mRefreshLayout.setViewPager(mViewPager);
		// Must exist before createAdapter runs below, because the adapter receives this listener
		// and hands it to its holders; created later, the holders would get null. It never
		// consumes events, so the pager still scrolls under it.
		touchListener = new View.OnTouchListener() {
			private float downX, downY;

			private boolean doubleTapCandidate;
			private boolean tapPending;
			private boolean doubleTapHandled;

			private MotionEvent lastDownEvent;
			private MotionEvent lastUpEvent;

			private int doubleTapSlop;
			private int touchSlop;
			private int touchSlopSq, doubleTapSlopSq;

			{
				// The touch slop is tripled, so a tap survives more finger movement than a normal
				// touch slop allows. Both slops are squared once so later distance checks avoid
				// square roots.
				doubleTapSlop = ViewConfiguration.get(mActivity).getScaledDoubleTapSlop();
				touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop() * 3;

				touchSlopSq = touchSlop * touchSlop;
				doubleTapSlopSq = doubleTapSlop * doubleTapSlop;
			}

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					// A new press cancels any pending single tap, so the second press of a double
					// tap stops the first tap from toggling playback.
					case MotionEvent.ACTION_DOWN:
						// message 0 is the delayed single tap
						if (mHandler.hasMessages(0)) {
							mHandler.removeMessages(0);
						}
						if (mHandler.hasMessages(1)) {
							mHandler.removeMessages(1);
						}
						doubleTapHandled = false;
						// doubleTapCandidate still holds the previous gesture's value here, since
						// it is only reset further down; a first tap that moved beyond the
						// double-tap slop therefore can never start a double tap.
						if (isConsideredDoubleTap(lastDownEvent, lastUpEvent, event)) {
							// In child mode a double tap does nothing, and returning here also
							// skips recording this press, so the previous tap stays the reference.
							if (ChildModeState.getInstance().enabled) return false;
							doubleTapHandled = true;
							BaseFeedViewHolder holder = getCurrentFeedViewHolder();
							if (holder != null) {
								Aweme aweme = holder.getAweme();

								// The private-digg toast is offered before any like checks, so it
								// shows even when no like is sent.
								holder.showPrivateDiggToast(aweme);

								// A like is sent only for an item the user has not liked that is
								// neither deleted nor private. A logged-out user is sent to
								// login, and the like is applied in the callback only if they are
								// logged in and online by then.
								if (aweme != null && aweme.getUserDigg() == 0
										&& !AwemeUtils.isDeleted(aweme)
										&& !PrivateStatusUtil.isPrivate(aweme)
										) {
									if (UserManager.inst().isLogin()) {
										if (NetworkUtils.isNetworkAvailable(mActivity)) {

											MobV3Utils.sendMobEvent("like", enterFrom, aweme.getAid(), "1", getMobBaseJsonObject());

											holder.onAwemeChanged(aweme);
										}
									} else {
										tryDismissDoubleLikesGuide();
										LoginUtils.mobEnter("double_click_like", enterFrom);
										LoginHelper.showLoginToastWithCallback(mActivity, BaseListFragmentPanel.this.getClass(),
												() -> {
													if (getCurrentViewHolder() != null && NetworkUtils.isNetworkAvailable(mActivity)) {
														if (UserManager.inst().isLogin()) {
															getCurrentViewHolder().onAwemeChanged(aweme);
														}
													}
												});
										// Returning here skips recording this press, so the next
										// press is compared with the earlier tap.
										return false;
									}
								}
								// The heart animation is drawn for every double tap on an item
								// whose private status is not 1, whether or not a like was sent,
								// at the first press's position.
								if (aweme != null && aweme.getStatus() != null && aweme.getStatus().getPrivateStatus() != 1) {
									showLikeView(lastDownEvent.getX(), lastDownEvent.getY());
								}

							}
						}
						// MotionEvent copies are pooled; the old copy is recycled before a new one
						// is obtained so the pool is not drained.
						if (lastDownEvent != null) {
							lastDownEvent.recycle();
						}
						lastDownEvent = MotionEvent.obtain(event);
						tapPending = true;
						doubleTapCandidate = true;
						downX = event.getX();
						downY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						int deltaX = (int) (event.getX() - downX);
						int deltaY = (int) (event.getY() - downY);
						int distance = (deltaX * deltaX) + (deltaY * deltaY);
						// The tap is cancelled if the finger moved beyond the tripled slop in any
						// direction, or that far horizontally alone. With a scaled slop of 8 px,
						// touchSlop is 24 and touchSlopSq 576, so a move of (20, 15) gives 625 and
						// cancels the tap.
						if (distance > touchSlopSq || Math.abs(deltaX) >= touchSlop) {
							tapPending = false;
							mHandler.removeMessages(0);
						}
						// Movement past the double-tap slop stops this gesture from counting as
						// the first half of a double tap.
						if (distance > doubleTapSlopSq) {
							doubleTapCandidate = false;
						}
						break;
					case MotionEvent.ACTION_UP:
						// Only a tap that was not cancelled by movement is remembered as the last
						// release, so a drag cannot form half of a double tap.
						if (tapPending) {
							if (!doubleTapHandled && lastDownEvent != null && event != null) {
								// The single tap fires when the double-tap window, measured from
								// the press, closes. With a 300 ms timeout and a 120 ms press the
								// delay is 180 ms; a press longer than the timeout gives a
								// negative delay, which Handler treats as zero.
								mHandler.sendMessageDelayed(mHandler.obtainMessage
										(0, new Pair<>(downX, downY)),
										ViewConfiguration.getDoubleTapTimeout()
												- event.getEventTime() + lastDownEvent.getEventTime());
							}

							if (lastUpEvent != null) {
								lastUpEvent.recycle();
							}
							lastUpEvent = MotionEvent.obtain(event);
						}
						break;
					default:
						break;
				}
				return false;
			}

			// Reuses a recycled heart view when the DiggLayout has one, otherwise makes a new view
			// that shares one drawable loaded lazily into a static field.
			private void showLikeView(float x, float y) {
				DiggLayout diggLayout = mDiggLayout;
				ImageView likeView;
				if (diggLayout.mRecycledViews.isEmpty()) {
					likeView = new ImageView(diggLayout.mViewContext);
					if (DiggLayout.sLikeDrawable == null) {
						DiggLayout.sLikeDrawable = ContextCompat.getDrawable(diggLayout.mViewContext,
								R.drawable.ic_home_biglike);
					}
					likeView.setImageDrawable(DiggLayout.sLikeDrawable);
				} else {
					likeView = diggLayout.mRecycledViews.poll();
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(diggLayout.mLikeViewWidth,
						diggLayout.mLikeViewHeight);
				// Centres the heart horizontally on the touch point and puts its bottom edge
				// there. With a 120 px wide view and a touch at x = 400, the left margin is 340.
				params.setMargins((int) (x - diggLayout.mLikeViewWidth / 2), (int) (y - diggLayout.mLikeViewHeight), 0, 0);
				likeView.setLayoutParams(params);
				// A recycled view may still be attached; adding it twice would throw, so only a
				// parentless view is added.
				if (likeView.getParent() == null) {
					diggLayout.addView(likeView);
				}
				diggLayout.startAnimation(likeView);
			}

			private boolean isConsideredDoubleTap(MotionEvent firstDown,
												  MotionEvent firstUp, MotionEvent secondDown) {
				// A second press counts as a double tap only if it comes 40 ms to the double-tap
				// timeout after the first release and lands strictly inside the double-tap slop.
				// With a 100 px slop, presses at (200, 300) and (250, 340) give 2500 + 1600 =
				// 4100, under 10000.
				if (firstDown != null && firstUp != null && secondDown != null && doubleTapCandidate) {
					long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
					if (deltaTime <= ViewConfiguration.getDoubleTapTimeout() && deltaTime >= 40) {
						int deltaX = ((int) firstDown.getX() - (int) secondDown.getX());
						int deltaY = ((int) firstDown.getY() - (int) secondDown.getY());
						return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSq);
					}
				}
				return false;
			}
		};
		// The adapter is created only after touchListener is set, since createAdapter passes it
		// on.
		feedAdapter = createAdapter();

		mViewPager.setAdapter(feedAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// lastPosition is the page onPageSelected picked and still waiting to settle; -1 means
			// no settle is pending.
			int lastPosition = -1;
			int currentPosition = -1;
			boolean hasScrolled = false;
			float lastOffset = 0f;

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Once any pixel offset is seen this stays true for the life of the listener, so
				// every later selection is reported as a slide.
				if (offsetPixels != 0f) {
					hasScrolled = true;
				}
				if (skipPageEvent) {
					skipPageEvent = false;
					return;
				}
				lastOffset = offset;
				// When the selected page settles with no offset, currentIndex moves to it and
				// onPageChanged runs; resetting lastPosition keeps this from firing again on later
				// zero-offset callbacks.
				if (position == lastPosition) {
					if (offset < 1.0E-10f) {
						currentIndex = position;
						lastPosition = -1;
						onPageChanged();
						tryDismissDoubleLikesGuide();
					}
				}
				// The like overlay and guide follow the current page as it scrolls up. When the
				// page above is the reported position, they start at screen height and move down:
				// with a 1920 px screen and offsetPixels 1500 the translation is 420.
				if (position == currentIndex) {
					mDiggLayout.setTranslationY(-offsetPixels);
					if (doubleLikesGuide != null) {
						doubleLikesGuide.setTranslationY(-offsetPixels);
					}
				} else {
					if (offsetY <= 0) {
						offsetY = UIUtils.getScreenHeight(mActivity);
					}
					final float translationY = offsetY - offsetPixels;
					mDiggLayout.setTranslationY(translationY);
					if (doubleLikesGuide != null) {
						doubleLikesGuide.setTranslationY(translationY);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Without network the selection is dropped with a toast, and none of the state
				// below (isForward, lastPosition, enterMethod) is updated.
				if (!NetworkUtils.isNetworkAvailable(mActivity)) {
					UIUtils.displayToast(mActivity, R.string.network_unavailable);
					return;
				}
				// Compared with currentIndex, which still holds the page being left, so moving
				// from 4 to 5 gives forward and 5 to 4 gives backward.
				isForward = position >= currentIndex;
				if (isSwitching && position != currentIndex) {
					return;
				}
				if (position == currentIndex) {
					isSwitching = false;
				}
				if (hasScrolled) {
					enterMethod = "slide";
				}
				lastPosition = position;
				currentPosition = position;
				if (skipPageEvent) {
					return;
				}
				// The neighbour index passed on is the page just left: position - 1 when moving
				// forward, position + 1 when moving back.
				BaseListFragmentPanel.this.handlePageChange(feedAdapter.getItem(position));
				onPageIndexChanged(isForward ? position - 1 : position + 1);
				handleSlide(isForward, isForward ? position - 1 : position + 1);
				// The new current item's request id is broadcast after the slide is logged.
				postRequestId();

				BaseFeedViewHolder holder = getCurrentFeedViewHolder();
				if (holder != null) {
					holder.onPageSelected();
					if (AwemeUtils.isImageAweme(holder.getAweme())) {
						// Image items report a show here because they have no player whose
						// transitions would be logged.
						reportAwemeShowStats(holder.getAweme().getAid(), 2);
					}
					resetCleanMode();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A drag stops any running refresh and sets the scrolling bit under the lock; the
				// settling state leaves the bit as it is, and only idle clears it.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					if (mRefreshLayout != null && mRefreshLayout.mRefreshing) {
						mRefreshLayout.setRefreshing(false);
					}
					// 0x10 marks the page as scrolling
					synchronized (AutoPlayManager.sLock) {
						AutoPlayManager.mState |= 0x10;
						Log.d("AutoPlayManager", "page is scrolling, mState=" + AutoPlayManager.mState);
					}
					Logger.d("AutoPlay", "onPageScrollStateChanged AUTO_PLAY_PAUSE");
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					synchronized (AutoPlayManager.sLock) {
						AutoPlayManager.mState &= ~0x10;
						Log.d("AutoPlayManager", "page scroll finish, mState=" + AutoPlayManager.mState);
					}
				}
			}
		});

		// Presenters are bound to this panel, which implements their view callbacks; onDestroyView
		// unbinds the like and follow presenters.
		dislikePresenter = new DislikePresenter();
		dislikePresenter.bindModel(new DislikeModel());
		dislikePresenter.bindView(this);

		likePresenter = new LikePresenter();
		likePresenter.bindModel(new LikeModel());
		likePresenter.bindView(this);

		followPresenter = new FollowPresenter();
		followPresenter.bindView(this);

		statsReporter = new BasePresenter();
		statsReporter.bindModel(new ShowStatsModel());

		// Created after the touch listener that uses it; this is safe because touches can only
		// reach the listener once the view is shown.
		mHandler = new WeakHandler(this);

		extraPresenter = new FeedStatusPresenter();
		extraPresenter.bindModel(new FeedStatusModel());

		// Keeps the like overlay and guide aligned with the load-more layout's scroll.
		mLoadMoreLayout.setOnScrolledListener(new LoadMoreFrameLayout.OnScrolledListener() {
			@Override
			public void onScrolled(int scrollY) {
				if (mDiggLayout != null) {
					mDiggLayout.setTranslationY(scrollY);
				}
				if (doubleLikesGuide != null) {
					doubleLikesGuide.setTranslationY(scrollY);
				}
			}
		});

		isForward = true;
		playStartTime = -1;
		initDoubleLikesGuide(view);
		swipeLayout = mRefreshLayout;
	}

	/**
	 * Removes a leftover "comment" fragment from this panel's fragment manager. Any failure, such
	 * as a missing manager or a commit after state was saved, is swallowed so view creation goes
	 * on.
	 */
	private void tryDismiss() {
		try {
			FragmentManager fm = getFragmentManager();
			Fragment fragment = fm.findFragmentByTag("comment");
			if (fragment != null) {
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
			}
		} catch (Exception e) {
			// ignored
		}
	}

	private void postRequestId() {
		EventBus.getDefault().post(new FeedEvent(getRequestId()));
	}

	private void handleSlide(boolean isForward, int position) {
		// The index is the page just left; out-of-range or missing views end silently.
		if (feedAdapter == null || mViewPager == null || position < 0 || position >= feedAdapter.getCount()) {
			return;
		}
		Aweme aweme = feedAdapter.getItem(position);
		// Only a raw ad with a video, left by a forward swipe, logs a break.
		if (!isForward || aweme == null || !aweme.isRawAd() || aweme.getVideo() == null) {
			return;
		}
		Activity activity = mActivity;
		// The player's duration is read at swipe time, so it reflects the ad being left, and it is
		// recorded with the ad's video length and their percentage.
		long duration = PlayerController.INSTANCE.getDuration();
		int videoLength = aweme.getVideo().getVideoLength();
		Log.d("feedRawAdLog", "raw ad break duration = " + duration);
		if (aweme != null && aweme.isRawAd()) {
			HashMap<String, Object> map = new HashMap<>();
			if (TrueViewPlayRecorder.isPreValidEnabled(aweme)) {
				map.put("is_pre_valid_action", TrueViewPlayRecorder.isPreValidAction(aweme) ? 1 : 0);
			}
			JSONObject obj = FeedRawAdLogUtils.buildAwemeExtJson(activity, aweme, "raw ad over duration", false,
					FeedRawAdLogUtils.getAdExtraDataMap(map));
			try {
				obj.put("duration", duration);
				Log.d("feedRawAdLog", "raw ad video length = " + videoLength);
				obj.put("video_length", videoLength);
				FeedRawAdLogUtils.appendVideoPercent(obj, duration, videoLength);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TrueViewPlayRecorder.recordBreak(aweme, duration);
			FeedRawAdLogUtils.onRawAdEvent(activity, "break", aweme, obj);
		}
	}

	private void initDoubleLikesGuide(View view) {
		SharePrefCache cache = SharePrefCache.inst();
		cache.ensureInit();
		if (!cache.getClickGuideShown().getCache().booleanValue() || !ChildModeState.getInstance().enabled) {
			doubleLikesGuide = new DoubleLikesGuide(view);
		}
	}


	/**
	 * The 3, the event type, the host page from getAwemePage, pageType and autoPlayEnabled are
	 * passed as they stand when the view is created; setPageType later updates only the feed type.
	 */
	protected FeedPagerAdapter createAdapter() {
		return new FeedPagerAdapter(mActivity, LayoutInflater.from(mActivity), 3, this, enterFrom, mFragment, touchListener, getAwemePage(), pageType, autoPlayEnabled);
	}

	/**
	 * 播放下一个video
	 */
	public final void tryPlayNext() {
		// Any open comment panel is hidden before the pager moves on.
		int index = mViewPager.getCurrentItem();
		tryHideCommentFragment();
		mViewPager.setCurrentItem(index + 1, true);
	}

	/**
	 * 播放上一个video
	 */
	public final void tryPlayPrevious() {
		int index = mViewPager.getCurrentItem();
		if (index != 0) {
			mViewPager.setCurrentItem(index - 1, true);
		} else {
			// At index 0 nothing moves and a toast is shown instead.
			Toast.makeText(mActivity, "已经是第一个视频了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 播放指定索引的视频
	 *
	 * @param startIndex 从1开始
	 */
	public final void tryPlayIndex(int startIndex) {
		// startIndex is 1-based, so 1 selects item 0; 0 asks the pager for -1.
		mViewPager.setCurrentItem(startIndex - 1, true);
	}

	public VideoViewHolder getVideoHolder() {
		return getCurrentViewHolder();
	}

	public final int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	/**
	 * Finds the attached child whose item is the same object as the adapter's current item;
	 * identity, not aid equality, is compared. The match also gets the current request id. Returns
	 * null when nothing matches, for example during a data swap.
	 */
	public final VideoViewHolder getCurrentViewHolder() {
		if (mViewPager == null) {
			return null;
		}
		// Children are scanned from last to first; the order does not change the result as long as
		// each item is bound to one child.
		for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
			VideoViewHolder viewHolder = getViewHolderByPosition(i);
			if (viewHolder == null) {
				continue;
			}
			if (feedAdapter.getItem(mViewPager.getCurrentItem())
					== viewHolder.mAweme) {
				viewHolder.requestId = getRequestId();
				return viewHolder;
			}
		}
		return null;
	}

	public final BaseFeedViewHolder getCurrentFeedViewHolder() {
		if (mViewPager == null) {
			return null;
		}
		// Unlike getCurrentViewHolder this also returns image holders; view types 0 and 1 are cast
		// to VideoViewHolder to receive the request id.
		for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
			BaseFeedViewHolder holder = (BaseFeedViewHolder) mViewPager.getChildAt(i).getTag();
			if (holder == null) {
				continue;
			}
			if (feedAdapter.getItem(mViewPager.getCurrentItem())
					== holder.getAweme()) {
				if (holder.getItemViewType() == 0 || holder.getItemViewType() == 1) {
					((VideoViewHolder) holder).requestId = getRequestId();
				}
				return holder;
			}
		}
		return null;
	}

	private VideoViewHolder getViewHolderByPosition(int position) {
		BaseFeedViewHolder holder = (BaseFeedViewHolder) mViewPager.getChildAt(position).getTag();
		// View type 2 is not a VideoViewHolder and yields null so callers can skip it.
		if (holder != null && holder.getItemViewType() != 2) {
			return (VideoViewHolder) holder;
		}
		return null;
	}

	protected void handleVideoEvent(FeedEvent2 event) {
		// Types 12 and 29 follow and unfollow, 5 and 6 like and unlike, 7 opens comments, 18 and
		// 19 log a profile visit; other types are ignored.
		int actionType = event.type;
		switch (actionType) {
			case 2:
				if (!NetworkUtils.isNetworkAvailable(mActivity)) {
					UIUtils.displayToast(mActivity, R.string.network_unavailable);
					return;
				}
				Aweme aweme = (Aweme) event.param;
				if (aweme == null || TextUtils.isEmpty(aweme.getAid())) {
					return;
				}
				break;
			case 12:
				handleFollow(event);
				break;
			case 29:
				handleUnfollow(event);
				break;
			case 5:
				handleDiggEvent(event);
				break;
			case 6:
				handleUndiggEvent(event);
				break;
			case 7:
				handleComment(event);
				break;
			case 18:
				mobEvent(18, event);
				break;
			case 19:
				mobEvent(19, event);
				break;
			default:
				break;
		}
	}

	/**
	 * Each handler first dismisses the guide, then requires network and a non-null item before
	 * logging and sending.
	 */
	private void handleDiggEvent(FeedEvent2 event) {
		tryDismissDoubleLikesGuide();
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			UIUtils.displayToast(mActivity, R.string.network_unavailable);
			return;
		}
		Aweme aweme = (Aweme) event.param;
		if (aweme == null) {
			return;
		}
		MobV3Utils.sendMobEvent("like", enterFrom, aweme.getAid(), "1", getMobBaseJsonObject());
		// Action 1 likes; the presenter's last action later chooses the failure message in
		// diggFailed.
		likePresenter.sendRequest(aweme.getAid(), 1);
	}

	private void handleUndiggEvent(FeedEvent2 event) {
		tryDismissDoubleLikesGuide();
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			UIUtils.displayToast(mActivity, R.string.network_unavailable);
			return;
		}
		Aweme aweme = (Aweme) event.param;
		if (aweme == null) {
			return;
		}
		EventLogger.logEvent("like_cancel", enterFrom, aweme.getAid(), 0L, getMobBaseJsonObject());
		likePresenter.sendRequest(aweme.getAid(), 0);
	}

	private void handleUnfollow(FeedEvent2 event) {
		tryDismissDoubleLikesGuide();
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			UIUtils.displayToast(mActivity, R.string.network_unavailable);
			return;
		}
		Aweme aweme = (Aweme) event.param;
		if (aweme == null || aweme.getAuthor() == null) {
			return;
		}
		final String userId = aweme.getAuthorUid();
		// A logged-out user is sent to login; the callback runs onFollowAuthor, which sends the
		// same unfollow only if login succeeded and the presenter is still bound.
		if (!UserManager.inst().isLogin()) {
			LoginHelper.showLoginToastWithCallback(mActivity, getClass(), () -> onFollowAuthor(userId));
			return;
		}
		// The unfollow request is sent only when the author's follow status is 1.
		if (aweme.getAuthor().getFollowStatus() == 1) {
			followPresenter.sendRequest(userId, 0);
		}
	}

	private void handleFollow(FeedEvent2 event) {
		tryDismissDoubleLikesGuide();
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			UIUtils.displayToast(mActivity, R.string.network_unavailable);
			return;
		}
		Aweme aweme = (Aweme) event.param;
		if (aweme == null || aweme.getAuthor() == null) {
			return;
		}
		final String userId = aweme.getAuthor().getUid();
		String userID = UserManager.inst().getCurUserId();

		JSONObject extJson = new JSONObject();
		String groupID = MobUtils.getAid(aweme);
		final String requestId = AwemeManager.getRequestId(aweme, pageType);

		String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);
		try {
			extJson.put("enter_from", enterFrom);
			extJson.put("request_id", getMobBaseJsonObject().optString("request_id"));
			extJson.put("author_id", userId);
			extJson.put("to_user_id", userID);
			extJson.put("group_id", groupID);
			extJson.put("log_pb", logPb);
			if (AwemeUtils.isImageAweme(aweme)) {
				extJson.put("is_photo", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The follow event is logged before the login check, so a tap by a logged-out user is
		// logged as well.
		MobV3Utils.sendMobEvent("follow", enterFrom,
				userId, aweme.getAid(), extJson);

		// A logged-out tap posts a sticky pending-follow event, then shows login; the callback
		// follows only if the user is now logged in and the presenter is still bound.
		if (!UserManager.inst().isLogin()) {
			LoginUtils.mobEnter("click_follow", enterFrom);
			EventBus.getDefault().postSticky(new PendingActionEvent("follow", enterFrom));
			LoginHelper.showLoginToastWithCallback(mActivity, getClass(), new LoginHelper.LoginCallback() {
				@Override
				public void onAction() {
					if (UserManager.inst().isLogin()
							&& followPresenter != null
							&& followPresenter.isBindView()) {
						followPresenter.sendRequest(userId, 1);
					}
				}
			});
			return;
		}
		// Logged-in users send a follow only when the author's status is not already 1.
		if (aweme.getAuthor().getFollowStatus() != 1) {
			followPresenter.sendRequest(userId, 1);
		}
	}

	/**
	 * Sends action 0 for the author after login, guarded the same way as the follow callback.
	 */
	private void onFollowAuthor(String userId) {
		if (UserManager.inst().isLogin()
				&& (followPresenter != null)
				&& followPresenter.isBindView()) {
			followPresenter.sendRequest(userId, 0);
		}
	}

	private void mobEvent(int i, FeedEvent2 event) {
		String label = "";
		String enterMethod;
		// Type 19 logs a head tap and 18 a name tap; any other type gets an empty enter method.
		if (i == 19) {
			label = "head";
			enterMethod = "click_head";
		} else if (i == 18) {
			label = "name";
			enterMethod = "click_name";
		} else {
			enterMethod = "";
		}
		// Stay time is measured from the last play start up to now.
		long duration = SystemClock.uptimeMillis() - playStartTime;
		EventLogger.onEvent(MobClick.obtain()
				.setEventName("stay_time")
				.setLabelName(enterFrom)
				.setExtValueLong(duration));
		EventJsonBuilder builder = new EventJsonBuilder();
		String userId = UserManager.inst().getCurUserId();
		// Any failure while building the payload, such as a null author, is caught and printed, so
		// no enter_personal_detail event is sent.
		try {
			builder.addValue("group_id", (((Aweme) event.param).getAid()));
			JSONObject obj = getMobBaseJsonObject();

			builder.addValue("request_id", obj.optString("request_id"));
			builder.addValue("author_id", obj.optString("author_id"));
			builder.addValue("to_user_id", userId);
			builder.addValue("log_pb", obj.optString("log_pb"));
			if (AwemeUtils.isImageAweme((Aweme) event.param)) {
				builder.addValue("is_photo", "1");
			}
			builder.addValue("enter_from", enterFrom);
			builder.addValue("enter_method", enterMethod);
			MobV3Utils.sendMobEvent("enter_personal_detail", enterFrom, ((Aweme) event.param).getAuthor().getUid(), null, builder.build());
		} catch (Exception e) {
			new StringBuilder("label = [").append(label).append("], method = [").append(enterMethod).append("]");
			e.printStackTrace();
		}
	}

	private void handleComment(FeedEvent2 event) {
		tryDismissDoubleLikesGuide();
		Aweme aweme = (Aweme) event.param;
		if (aweme == null) {
			return;
		}
		showCommentFragment(aweme);
		MobV3Utils.sendMobEvent("click_comment_button", "comment", aweme.getAid(), "0", getMobBaseJsonObject());
	}

	private void showCommentFragment(Aweme aweme) {
		if (aweme == null) {
			return;
		}
		CommentParam params = new CommentParam();
		// The author id falls back to an empty string when the item has no author; comments are
		// enabled only when isCmtSwt is false.
		params.setAwemeId(aweme.getAid())
				.setAuthorId(aweme.getAuthor() != null ? aweme.getAuthor().getUid() : "")
				.setRequestId(getRequestId())
				.setEventType(enterFrom)
				.setSource(0)
				.setMyProfile(isMyProfile)
				.setEnableComment(!aweme.isCmtSwt());
		CommentListFragment fragment = CommentListFragment.newInstance(mActivity, aweme, params);
		// A comment switch-off on a fragment that is not visible is reported: CommentForbidError
		// for an ordinary item, CommentForbidRight when the author isAdFake, the aweme type is 1
		// or the item is a raw ad.
		if (fragment != null && !fragment.isCommentVisible() && aweme.getAuthor() != null && aweme.isCmtSwt()) {
			if (!aweme.getAuthor().isAdFake() && aweme.getAwemeType() != 1 && !aweme.isRawAd()) {
				ExceptionReporter.report("CommentForbidError", " aweme id = " + aweme.getAid() + " author id = "
						+ aweme.getAuthor().getUid() + " current uid = " + UserManager.inst().getCurUserId());
			} else {
				ExceptionReporter.report("CommentForbidRight", " aweme id = " + aweme.getAid() + " author id = "
						+ aweme.getAuthor().getUid() + " current uid = " + UserManager.inst().getCurUserId());
			}
		}
	}

	/**
	 * Toggles the widget layer of an image page. Returns true when it hid the layer and false when
	 * it showed it again or when the current page is not an image.
	 */
	protected boolean handleCleanMode() {
		boolean eventHandled = false;
		BaseFeedViewHolder holder = getCurrentFeedViewHolder();
		if (holder instanceof FeedImageViewHolder) {
			FeedImageViewHolder imageHolder = (FeedImageViewHolder) holder;
			if (imageHolder.mWidgetContainer.getVisibility() == View.VISIBLE) {
				imageHolder.mWidgetContainer.setVisibility(View.INVISIBLE);
				eventHandled = true;
			} else {
				imageHolder.mWidgetContainer.setVisibility(View.VISIBLE);
				eventHandled = false;
			}
		}
		return eventHandled;
	}

	/**
	 * Used on page selection so a new image page never starts with its widgets hidden.
	 */
	protected final void resetCleanMode() {
		BaseFeedViewHolder holder = getCurrentFeedViewHolder();
		if (holder instanceof FeedImageViewHolder) {
			FeedImageViewHolder imageHolder = (FeedImageViewHolder) holder;
			if (imageHolder.mWidgetContainer.getVisibility() != View.VISIBLE) {
				imageHolder.mWidgetContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	private void tryHideCommentFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm == null) {
			return;
		}
		// The fragment is only hidden, not removed, so it can be shown again.
		CommentListFragment fragment = (CommentListFragment) fm.findFragmentByTag("comment_fragment_tag");
		if (fragment != null) {
			fragment.hide();
		}
	}

	private FragmentManager getSupportFragmentManager() {
		// The host is cast to FragmentActivity; a null host yields a null manager, which callers
		// check.
		FragmentActivity activity = (FragmentActivity) mActivity;
		return activity != null ? activity.getSupportFragmentManager() : null;
	}

	protected final void reportAwemeShowStats(String aid, int showCount) {
		// Maps pageType to the last argument of the stats request. For example, 1000 and 2000 both
		// send 3 and 1001 and 2001 both send 4; a type not listed sends the request without that
		// argument.
		switch (pageType) {
			case 0:
				statsReporter.sendRequest(aid, 0, 1, 2, 0);
				break;
			case 1:
				statsReporter.sendRequest(aid, 0, 1, 2, 1);
				break;
			case 2:
				statsReporter.sendRequest(aid, 0, 1, 2, 2);
				break;
			case 1000:
			case 2000:
				statsReporter.sendRequest(aid, 0, 1, 2, 3);
				break;
			case 1001:
			case 2001:
				statsReporter.sendRequest(aid, 0, 1, 2, 4);
				break;
			case 3002:
				statsReporter.sendRequest(aid, 0, 1, 2, 5);
				break;
			case 3003:
				statsReporter.sendRequest(aid, 0, 1, 2, 9);
				break;
			case 4000:
				statsReporter.sendRequest(aid, 0, 1, 2, 6);
				break;
			case 4001:
				statsReporter.sendRequest(aid, 0, 1, 2, 8);
				break;
			case 5000:
				statsReporter.sendRequest(aid, 0, 1, 2, 7);
				break;
			case 8000:
				statsReporter.sendRequest(aid, 0, 1, 2, 20);
				break;
			default:
				statsReporter.sendRequest(aid, 0, 1, 2);
				break;
		}
	}

	public final JSONObject getMobBaseJsonObject() {
		AwemeManager.getInstance();
		// Starts from the request-id and order data of the item at the pager's current position,
		// then adds the shared fields in wrapEnterMethodValue.
		return wrapEnterMethodValue(AwemeManager.getRequestIdAndOrderJsonObject(feedAdapter.getItem(mViewPager.getCurrentItem()), pageType));
	}

	private String getRequestId() {
		return AwemeManager.getRequestId(feedAdapter.getItem(mViewPager.getCurrentItem()), pageType);
	}

	private JSONObject wrapEnterMethodValue(JSONObject jsonObject) {
		// enterMethod is set to "click" in the constructor and only replaced with "slide", so this
		// throws only if a subclass clears it.
		if (enterMethod == null) {
			throw new IllegalArgumentException();
		}

		// A null base object is replaced so the shared fields can still be written.
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String groupId = null;
		String authorId;
		boolean autoPlay;
		String requestId;
		String log_pb;
		VideoViewHolder currentHolder = getCurrentViewHolder();
		if (currentHolder != null) {
			Aweme aweme = currentHolder.mAweme;
			groupId = MobUtils.getAid(aweme);
			authorId = MobUtils.getAuthorId(aweme);
			autoPlay = AutoPlayManager.isAutoPlay();
			requestId = AwemeManager.getRequestId(aweme, pageType);
			log_pb = LogPbManager.getInstance().getAwemeLogPb(requestId);
		} else {
			requestId = "";
			log_pb = "";
			authorId = null;
			autoPlay = false;
		}
		try {
			// With no current holder, group_id and author_id are null, and org.json's put removes
			// a key whose value is null, so those keys are absent.
			jsonObject.put("group_id", groupId);
			jsonObject.put("author_id", authorId);
			jsonObject.put("auto_play", autoPlay ? 1 : 0);
			jsonObject.put("request_id", requestId);
			jsonObject.put("log_pb", log_pb);

			jsonObject.put("enter_from", enterFrom);
			// The "like_banner" method is written as previous_page instead of enter_method.
			if ("like_banner".equals(enterMethod)) {
				jsonObject.put("previous_page", enterMethod);
			} else {
				jsonObject.put("enter_method", enterMethod);
			}
			// is_photo reads the item at currentIndex, which may still be the page being left
			// while the pager moves.
			if (feedAdapter != null && AwemeUtils.isImageAweme(
					feedAdapter.getItem(currentIndex))) {
				jsonObject.put("is_photo", 1);
			}

			jsonObject.put("adolescent_mode", ChildModeState.getInstance().enabled ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SourceConfig event) {
		// Records the latest playback failure and its reason.
		hasPlayFailed = true;
		Logger.i("playFailed", "BaseListFragmentPanel onEvent");
		playFailReason = event.value;
	}

	private void onPlayerStateTransition(StateMachine.Transition.Valid transition) {
		// Transitions are tied to the item at the pager's current position, not to the holder;
		// items without an aid are ignored.
		Aweme aweme = feedAdapter.getItem(mViewPager.getCurrentItem());
		if (aweme == null) {
			return;
		}

		if (TextUtils.isEmpty(aweme.getAid())) {
			return;
		}
		String aid = aweme.getAid();

		PlayerController.SideEffect sideEffect = (PlayerController.SideEffect) transition.getSideEffect();
		// Release, completion and pause all end a play: video_play_finish is logged each time,
		// while play_time is logged only when a start was recorded.
		if (sideEffect == PlayerController.SideEffect.EnterRelease.INSTANCE
				|| sideEffect == PlayerController.SideEffect.PlayCompleted.INSTANCE
				|| sideEffect == PlayerController.SideEffect.EnterPaused.INSTANCE) {
			MobV3Utils.sendMobEventAt("video_play_finish", "finish", aid, 1L, getMobBaseJsonObject());

			if (playStartTime != -1) {
				// Negative spans become 0. A start at uptime 10,000 ms and a pause at 4,000,000 ms
				// give 3,990,000, which is cut to 3,600,000.
				final long playDuration = Math.max(0,
						Math.min(SystemClock.uptimeMillis() - playStartTime, 3600000));//将每次播放时间控制在一个小时内
				JSONObject obj = getMobBaseJsonObject();
				try {
					obj.put("detail", isPreviewMode() ? 1 : 0);
					obj.put("duration", playDuration);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				MobV3Utils.sendMobEventAt("play_time", enterFrom, aid, playDuration, obj);
				// Cleared so a later pause or release without a new start does not log the same
				// span twice.
				playStartTime = -1;
			}
		} else if (sideEffect instanceof PlayerController.SideEffect.StartToPlay
				|| sideEffect instanceof PlayerController.SideEffect.ResumePlaying) {
			// Both a first start and a resume restart the timer.
			playStartTime = SystemClock.uptimeMillis();
		} else if (sideEffect == PlayerController.SideEffect.FirstFrameRendered.INSTANCE) {
			// pageType 0 and 7 log video_play under fixed page names and mark vote items with
			// is_user_review.
			if (pageType == 0) {
				JSONObject obj = getMobBaseJsonObject();
				if (ReportUtils.isVoteAweme(aweme)) {
					try {
						obj.put("is_user_review", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				MobV3Utils.sendMobEvent("video_play", "homepage_hot", aid, null, obj);
			} else if (pageType == 7) {
				JSONObject obj = getMobBaseJsonObject();
				if (ReportUtils.isVoteAweme(aweme)) {
					try {
						obj.put("is_user_review", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				MobV3Utils.sendMobEvent("video_play", "homepage_fresh", aid, null, obj);
			} else {
				//Opus不发送
				if (!TextUtils.equals(enterFrom, "opus")) {
					MobV3Utils.sendMobEventAt("video_play", enterFrom, aid, 0L, getMobBaseJsonObject());
				}
			}
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
			case 0:
				if (feedAdapter != null && mViewPager != null) {
					final Aweme aweme = feedAdapter.getItem(mViewPager.getCurrentItem());
					// The delayed single tap: an image page toggles clean mode, while a video page
					// with an aid logs a click and toggles playback.
					if (AwemeUtils.isImageAweme(aweme)) {
						handleCleanMode();
					} else if (aweme != null && !TextUtils.isEmpty(aweme.getAid())) {
						EventLogger.logEvent("click", "video", aweme.getAid(), 0L);
						handlePlay(aweme);
					}
				}
				// Any message 1 still queued is dropped after a single tap.
				mHandler.removeMessages(1);
				break;
			case 1:
				mHandler.removeMessages(1);
				break;
			default:
				break;
		}
	}

	private void handlePlay(Aweme aweme) {
		VideoViewHolder holder = getCurrentViewHolder();
		// The toggle is ignored if the visible holder no longer shows the tapped item, or if the
		// item is deleted.
		if (holder == null || holder.mAweme != aweme || AwemeUtils.isDeleted(aweme)) {
			return;
		}
		if (AppContext.shouldHandleAudioFocus()) {
			boolean lossTransient = AudioManagerHelper.sInstance.mIsLossTransient;
			Logger.d("AudioManagerHelper", "handlePlay, isAudioFocusLossTransient : " + lossTransient);
			if (lossTransient) {
				return;
			}
		}
		if (aweme != null && aweme.getVideo() != null) {
			// Whether the exchange left the player playing decides which click event is logged.
			PlayerController.INSTANCE.exchange(aweme);
			if (PlayerController.isPlaying()) {
				EventLogger.logEvent("click", "video_play", aweme.getAid(), 0L);
			} else {
				EventLogger.logEvent("click", "video_pause", aweme.getAid(), 0L);
			}
		}
	}

	@Override
	public final void onItemDiggFailed(Exception e) {
		if (!isViewValid()) {
			return;
		}
		if (CaptchaHelper.shouldDoCaptcha(e)) {
			getFragmentManager();
			new Object() {
			};
		} else {
			// The current holder first reverts its like state, then the error is shown with a
			// message chosen from the last like action: 1 gives digg_failed, anything else
			// undigg_failed.
			diggFailed(e);
		}
	}

	/**
	 * 点赞失败
	 */
	private void diggFailed(Exception e) {
		BaseFeedViewHolder holder = getCurrentFeedViewHolder();
		if (holder != null) {
			holder.handleDiggClickFailed();
		}
		ExceptionUtils.handleException(
				mActivity,
				e,
				likePresenter.getLikeAction() == 1 ?
						R.string.digg_failed
						:
						R.string.undigg_failed
		);
	}

	@Override
	public final void onItemDiggSuccess(Pair<String, Integer> status) {
		// Posts type 13 with the aid; this panel's own FeedEvent2 handler also receives it but
		// only acts on type 14 in its loop.
		EventBus.getDefault().post(new FeedEvent2(13, status.first));
		BaseFeedViewHolder holder = getCurrentFeedViewHolder();
		if (holder != null) {
			holder.onDiggSuccess();
		}
	}

	@Override
	public void showFollowStatus(FollowStatus followStatus) {
		syncFollowStatus(followStatus);
	}

	@Override
	public final void onFollowFail(int action_type, Exception e) {
		if (!isViewValid()) {
			return;
		}
		// Action 1 was a follow; anything else reports a failed unfollow.
		int resStr = (action_type == 1) ?
				R.string.follow_failed : R.string.unfollow_request_failed;

		if (CaptchaHelper.shouldDoCaptcha(e)) {
			// Passing the check sends the same follow again; cancelling reports the error.
			CaptchaHelper.showCaptcha(mActivity, followPresenter::sendRequestAfterCaptcha,
					() -> ExceptionUtils.handleException(mActivity, e, resStr));
		} else {
			ExceptionUtils.handleException(mActivity, e, resStr);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FollowStatus followStatus) {
		syncFollowStatus(followStatus);
	}

	private void syncFollowStatus(FollowStatus followStatus) {
		if (!isViewValid()) {
			return;
		}
		// The adapter is updated first so pages bound later show the new status; attached children
		// are then patched one by one.
		feedAdapter.syncFollowStatus(followStatus);
		int count = mViewPager.getChildCount();
		// Each attached video page whose author uid matches gets the new status on its item and
		// its follow button redrawn.
		for (int i = 0; i < count; ++i) {
			VideoViewHolder holder = getViewHolderByPosition(i);
			if (holder != null && holder.mAweme != null) {
				if (holder.mAweme.getAuthor() != null
						&& StringUtils.equal(holder.mAweme.getAuthor().getUid(), followStatus.getUserId())) {
					holder.mAweme.getAuthor().setFollowStatus(followStatus.getFollowStatus());
					holder.updateFollowView(followStatus.getFollowStatus());
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CommentEvent event) {
		if (!isViewValid()) {
			return;
		}
		int count = mViewPager.getChildCount();
		// Types 3 and 4 carry an aid string; every attached page showing that aid redraws its
		// comment count.
		switch (event.type) {
			case 3:
			case 4:
				String id = ((String) event.payload);
				for (int i = 0; i < count; ++i) {
					BaseFeedViewHolder holder = (BaseFeedViewHolder) mViewPager.getChildAt(i).getTag();
					if (holder != null && holder.getAweme() != null) {
						if (StringUtils.equal(holder.getAweme().getAid(), id)) {
							holder.updateCommentView();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedEvent2 passThroughEvent) {
		if (!isViewValid() || passThroughEvent == null) {
			return;
		}

		// Type 28 hides the comment panel and ends handling.
		if (passThroughEvent.type == 28) {
			tryHideCommentFragment();
			return;
		}
		// Only types 2, 13 and 14 go on; for these the param must be an aid string.
		if (passThroughEvent.type != 14 && passThroughEvent.type != 13 && passThroughEvent.type != 2) {
			return;
		}
		String aid = (String) passThroughEvent.param;
		// Type 2 removes the item through the filter; only type 14 redraws comments in the loop
		// below.
		if (passThroughEvent.type == 2 && feedEventListener != null) {
			feedEventListener.deleteItem(aid);
		}
		int count = mViewPager.getChildCount();
		for (int i = 0; i < count; ++i) {
			BaseFeedViewHolder holder = (BaseFeedViewHolder) mViewPager.getChildAt(i).getTag();
			if (holder != null && holder.getAweme() != null) {
				if (StringUtils.equal(holder.getAweme().getAid(), aid)) {
					if (passThroughEvent.type == 14) {
						holder.updateCommentView();
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DetailState event) {
		// A guide on screen is cancelled and its shown flag reset to false, so it can be offered
		// again later.
		if (doubleLikesGuide != null
				&& doubleLikesGuide.guideShowing) {
			doubleLikesGuide.cancel();
			SharePrefCache.inst().getClickGuideShown().setCache(Boolean.FALSE);
		}
		// While a detail view is active, tryShowDoubleLikesGuide does nothing.
		isDetailShown = event.active;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CarPlayReportFinishedEvent reportFinished) {
		VideoViewHolder holder = getCurrentViewHolder();
		// Only a finished report for the item on screen hides the ad overlay and moves to the next
		// video.
		if (reportFinished != null && reportFinished.getFinished() && holder != null
				&& reportFinished.getAid().equals(holder.mAweme.getAid())) {
			tryHideAdShowFragment();
			tryPlayNext();
		}
	}

	private void tryHideAdShowFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm == null) {
			return;
		}
		AdShowFragment fragment = (AdShowFragment) fm
				.findFragmentByTag("ad_show_fragment_tag");
		if (fragment != null) {
			fragment.hide();
		}
	}

	protected final void tryDismissDoubleLikesGuide() {
		// Dismissal happens only once the guide is cached as shown.
		if (doubleLikesGuide != null && SharePrefCache.inst().getClickGuideShown().getCache()) {
			doubleLikesGuide.dismiss();
		}
	}

	public final void cancelDoubleGuide() {
		if (doubleLikesGuide != null) {
			doubleLikesGuide.cancel();
			// Also drops a pending doubleLikesGuideTask so a cancelled guide is not shown later.
			mViewPager.removeCallbacks(doubleLikesGuideTask);
		}
	}

	private void tryShowDoubleLikesGuide() {
		// The guide is shown only outside detail views and only if the cache says it has not been
		// shown.
		if (!isDetailShown && doubleLikesGuide != null &&
				!SharePrefCache.inst().getClickGuideShown().getCache()) {
			DoubleLikesGuide guide = doubleLikesGuide;
			guide.cancelled = false;
			guide.guideShowing = true;
			guide.guideIcon.loop(false);
			guide.guideIcon.setAnimation("home_doublelikes_warning.json");
			guide.guideIcon.addAnimatorListener(guide.animatorListener);
			// The shown flag is saved to MainTabPreferences, not to SharePrefCache, which the
			// checks above read.
			MainTabPreferences preferences = SharedPreferencesManager.createPreferences(guide.guideIcon.getContext(),
					MainTabPreferences.class);
			if (preferences != null) {
				preferences.setDoubleClickLikeGuideShown(true);
			}
		}
	}

	//处理页面切换
	protected void handlePageChange(Aweme aweme) {
		// Restores the widget layer of the new page in case an earlier fade or clean mode left it
		// hidden or transparent.
		VideoViewHolder holder = getCurrentViewHolder();
		if (holder != null) {
			holder.mWidgetContainer.setAlpha(1.0F);
			holder.mWidgetContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemDeleted(int position) {
		// When the last item is deleted, the status view shows the empty state.
		feedAdapter.deleteItem(position);
		if (feedAdapter.getCount() == 0) {
			mStatusView.setVisibility(View.VISIBLE);
			mStatusView.showEmpty();
		}
	}

	@Override
	public final void onItemsLoaded(List items, int position) {

	}

	/**
	 * Called from onPageSelected with the page just left.
	 */
	protected void onPageIndexChanged(int position) {
	}

	public void showLoadError(String message) {
	}

	protected void onCommentVisibilityChanged(boolean visible) {
	}

	public void onPlayStateChanged(boolean visible) {
	}

	@Override
	protected final int getFragmentType() {
		return 1;
	}

	protected void onPageChanged() {
	}

	protected abstract boolean isPreviewMode();

	public void onHidden() {

	}

	/**
	 * The value is 1 inside CarPlayMainActivity and 2 inside DetailActivity. Any other host, or none,
	 * gives -1.
	 */
	protected final int getAwemePage() {
		if (mActivity != null) {
			if (mActivity instanceof CarPlayMainActivity) {
				return 1;
			} else if (mActivity instanceof DetailActivity) {
				return 2;
			}
		}
		return -1;
	}


	public final FeedPagerAdapter getFeedAdapter() {
		return feedAdapter;
	}

}
