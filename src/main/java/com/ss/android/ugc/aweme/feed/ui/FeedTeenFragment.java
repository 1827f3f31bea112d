/*
 * Runs a paged teen video feed: createPanel builds a TeenGuideType panel and createPresenter a
 * FeedFetchPresenter, and onViewCreated binds the presenter to the panel and starts the first
 * load. Every fetch in this class goes through didSafeFeedRequest or presenter.sendRequest with
 * feedType, which is read from the fragment arguments in onCreate. Pull-to-refresh and tryRefresh
 * pick between the triples (1, feedType, 1) and (2, feedType, 3) depending on isRefreshClear.
 * Preload and refresh() use (4, feedType, 2). The presenter's public refresh flag is shared state:
 * it is set by sendPreloadRequest and the FeedFetchEvent handler, and read by tryRefresh. When the
 * host is CarPlayMainActivity, its awemeId and feedInsertAction steer the first load and later
 * resumes toward one video.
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
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlHelper;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;
import com.ss.android.ugc.aweme.feed.event.FeedFetchEvent;
import com.ss.android.ugc.aweme.feed.listener.AwemeIdFilter;
import com.ss.android.ugc.aweme.feed.listener.LoadableChecker;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;
import com.ss.android.ugc.aweme.feed.panel.FullFeedFragmentPanel;
import com.ss.android.ugc.aweme.feed.panel.GuideType;
import com.ss.android.ugc.aweme.feed.panel.TeenGuideType;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchState;
import com.ss.android.ugc.common.component.ui.UiComponent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FeedTeenFragment extends BaseFeedListFragment implements Refreshable {
  /**
   * Passed as the second argument of every request; defaults to 10 until onCreate reads the
   * FEED_TYPE argument. onResume skips its reload path when it equals 7.
   */
  int feedType = 10;
  /**
   * The default true survives only when there are no arguments or saved state. A bundle that lacks
   * the SURFACE_VIEW_TYPE key makes getBoolean return false, which turns auto-play off.
   */
  private boolean surfaceViewType = true;

  @Override
  protected final FullFeedFragmentPanel createPanel() {
    MethodTracer.enter(32718L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getPanel", false);
    MethodTracer.enter(32050L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getPanel", false);
    // Uses whatever feedType holds when the panel is built. onCreate later reapplies the page type
    // and enter-from value from the arguments when a bundle exists.
    TeenGuideType guideType = new TeenGuideType("homepage_adolescent", feedType + 0);
        MethodTracer.exit(32050L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getPanel", false);
        MethodTracer.exit(32718L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getPanel", false);
        return guideType;
  }

  @Override
  protected final BasePresenter createPresenter() {
        MethodTracer.enter(32716L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getFetchPresenter", false);
        MethodTracer.enter(32556L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getFetchPresenter", false);
        FeedFetchPresenter feedFetchPresenter = new FeedFetchPresenter();
        MethodTracer.exit(32556L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getFetchPresenter", false);
        MethodTracer.exit(32716L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "getFetchPresenter", false);
        return feedFetchPresenter;
  }

  @Override
  public final SparseArray<UiComponent> registerComponents() {
    MethodTracer.enter(32082L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "registerComponents", false);
    // Adds the panel on top of the base components; SparseArray.append falls back to put, so an
    // existing SECOND entry from the base class would be replaced.
    SparseArray<UiComponent> components = super.registerComponents();
    components.append(Ids.PairIds.SECOND, panel);
        MethodTracer.exit(32082L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "registerComponents", false);
        return components;
  }

  @Override
  protected final int getStatusTopMargin() {
        return R.string.empty_recommend_list;
  }


  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    MethodTracer.enter(32209L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onCreate", false);
    super.onCreate(savedInstanceState);

    // Saved state is used only when the fragment has no arguments; with neither, the panel keeps
    // the values given in createPanel.
    Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
    if (args != null) {
      // The page type set two lines below is derived from this value, so the assignment must stay
      // first.
      feedType = args.getInt("com.ss.android.ugc.aweme.intent.extra.FEED_TYPE", 10);
      ((GuideType) panel).setEnterFrom(args.getString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", "homepage_adolescent"));
      ((GuideType) panel).setPageType(feedType + 0);
      surfaceViewType = args.getBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE");
      ((GuideType) panel).setAutoPlayEnabled(surfaceViewType);
    }
    MethodTracer.exit(32209L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onCreate", false);
  }

  /**
   * Stays false until the first onResume, so the first resume never runs the insert-reload path.
   */
  private boolean hasResumed = false;

  @Override
  public final void onResume() {
    MethodTracer.enter(32341L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onResume", false);

    // The reload branch needs all three conditions: a CarPlayMainActivity host, a resume after the
    // first, and a feed type other than 7. Every other case takes the plain path below, which also
    // marks the fragment as resumed.
    if (getActivity() instanceof CarPlayMainActivity && hasResumed && feedType != 7) {
      super.onResume();
      StartupTracker.getInstance(getActivity()).monitorFeedRecommendFragmentOnResume();
      CarPlayMainActivity carplayActivity = (CarPlayMainActivity) getActivity();
      String awemeId = carplayActivity.awemeId;
      String feedInsertField = carplayActivity.feedInsertAction;
      Logger.d("Teen", "FeedTeenFragment feedInsertField: " + feedInsertField);

      // When the host asks to jump to the teen feed with a known aweme id, the adapter data is
      // cleared before requesting a list that carries that id, so the old items are dropped before
      // the new ones arrive.
      if(TextUtils.equals(feedInsertField, "go_to_teen") && awemeId != null) {
        ((GuideType) panel).getFeedAdapter().setData((List) null);
        didSafeFeedRequest(1, feedType, 1, awemeId);
      }
    } else {
      super.onResume();
      StartupTracker.getInstance(getActivity()).monitorFeedRecommendFragmentOnResume();
      hasResumed = true;
    }
    MethodTracer.exit(32341L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onResume", false);

  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    MethodTracer.enter(32501L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onViewCreated", false);
        super.onViewCreated(view, savedInstanceState);

    ((GuideType) panel).onViewCreated(view, savedInstanceState);

    ((GuideType) panel).addPageChangeListener((Refreshable) this);
    ((GuideType) panel).setFeedEventListener((AwemeIdFilter) this);
    ((GuideType) panel).setFeedEventListener((LoadableChecker) this);
    // Pull-to-refresh handler; it runs with the same request choice as tryRefresh but calls
    // didSafeFeedRequest instead of presenter.sendRequest.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        MethodTracer.enter(32073L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment$1", "onRefresh", false);
            // Without a network, it shows a toast and stops the spinner so it does not spin
            // forever, and no request is sent.
            if (!NetworkUtils.isNetworkAvailable(FeedTeenFragment.this.getActivity())) {
          ToastUtils.showToast(FeedTeenFragment.this.getActivity(),R.string.network_unavailable);
          refreshController.setRefreshing(false);
          MethodTracer.exit(32073L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment$1", "onRefresh", false);
              return;
            }

        if (isRefreshClear()) {
          didSafeFeedRequest(1, feedType, 1);
        } else {
          didSafeFeedRequest(2, feedType, 3);
        }
        MethodTracer.exit(32073L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment$1", "onRefresh", false);
      }
    });

    ((GuideType) panel).addPageChangeListener(new ViewPager.OnPageChangeListener() {

      // currentPage is the last selected page and drives the slide direction. lastSelected holds a
      // newly selected page until onPageScrolled sees the scroll settle on it.
      int lastSelected = -1;
      int currentPage = 0;

      @Override
      public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forget the selected page once the scroll has settled on it
        if (position == lastSelected && positionOffset < 1e-10F) {
          lastSelected = -1;
        }
      }

      @Override
      public final void onPageSelected(int position) {
        MethodTracer.enter(32066L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment$2", "onPageSelected", false);
            // Direction comes from comparing against the previous page. From page 2, selecting 3
            // logs slide_up and selecting 1 logs slide_down; an equal position also counts as
            // slide_down.
            EventLogger.onEvent(currentPage < position ? "slide_up" : "slide_down", "homepage_hot", 0L, 0L);
        lastSelected = position;
        currentPage = position;
        MethodTracer.exit(32066L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment$2", "onPageSelected", false);
      }

      @Override
      public final void onPageScrollStateChanged(int state) {

      }
    });


    ((FeedFetchPresenter) presenter).bindView((DataCallback) panel);
    ((FeedFetchPresenter) presenter).listener = panel;
    ((FeedFetchPresenter) presenter).bindModel(new FeedFetchState(6));
    ((FeedFetchPresenter) presenter).listener = panel;
    // The first load runs only after the presenter has been bound to the panel above, so the panel
    // receives its result. An aweme id is passed only when the host's feedInsertAction is
    // go_to_teen; otherwise it is null.
    String awemeId = null;
    if (getActivity() instanceof CarPlayMainActivity) {
      CarPlayMainActivity carplayActivity = (CarPlayMainActivity) getActivity();
      if(TextUtils.equals(carplayActivity.feedInsertAction, "go_to_teen")) {
        awemeId = carplayActivity.awemeId;
      }
    }
    didSafeFeedRequest(1, feedType, 0, awemeId);

    // Pull-to-refresh is switched off right after its listener is installed, and only loading more
    // stays enabled.
    setRefreshEnabled(false);
    setLoadMoreEnabled(true);
    MethodTracer.exit(32501L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onViewCreated", false);
  }

  /**
   * False whenever the model or its data is still null, as before the first response; otherwise
   * the data is cast to AwemeListData and its own flag decides.
   */
  private boolean isRefreshClear() {
    MethodTracer.enter(32535L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "isRefreshClear", false);
    boolean b = ((FeedFetchPresenter) presenter).getModel() != null
        &&
        ((FeedFetchPresenter) presenter).getModel().getData() != null
        &&
        (
            (AwemeListData) ((FeedFetchPresenter) presenter).getModel()
                .getData()
        ).isRefreshClear();
        MethodTracer.exit(32535L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "isRefreshClear", false);
        return b;
  }

  @Override
  public final void onDestroyView() {
    MethodTracer.enter(32573L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onDestroyView", false);
        // The base teardown runs first, then the panel releases its view, and the presenter is
        // unbound last so no callback reaches a destroyed view.
        super.onDestroyView();
        ((GuideType) panel).onDestroyView();
    if (presenter != null) {
      ((FeedFetchPresenter) presenter).unbindView();
    }
    MethodTracer.exit(32573L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onDestroyView", false);
  }


  @Override
  public final boolean tryRefresh(boolean isTriggerByNav) {
    MethodTracer.enter(32636L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "tryRefresh", false);
        boolean result;
        // The flag is read before the base call. Its value decides whether this call only shows
        // the spinner for a request already marked by sendPreloadRequest or FeedFetchEvent.
        boolean pres = ((FeedFetchPresenter) presenter).refresh;
        // Continues when either the base class allows a refresh or a marked request exists; if
        // neither holds, it returns false and nothing is sent.
        if (super.tryRefresh(isTriggerByNav) || pres) {
        ((FeedFetchPresenter) presenter).setTriggeredByNav(isTriggerByNav);
        // With the flag set, it only shows the spinner and reports success; no second request is
        // issued.
        if (pres) {
        refreshController.setRefreshing(true);
        result = true;
        MethodTracer.exit(32636L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "tryRefresh", false);
            return result;
          }
        // Same choice as the pull-to-refresh listener: (1, feedType, 1) when the data says to
        // clear on refresh, otherwise (2, feedType, 3). The presenter's result is returned as is.
        if (isRefreshClear()) {
        result = ((FeedFetchPresenter) presenter).sendRequest(1, feedType, 1);
        MethodTracer.exit(32636L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "tryRefresh", false);
            return result;
          }

        result = ((FeedFetchPresenter) presenter).sendRequest(2, feedType, 3);
        MethodTracer.exit(32636L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "tryRefresh", false);
        return result;
        }
        MethodTracer.exit(32636L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "tryRefresh", false);
        return false;
  }

  @Override
  protected final boolean sendPreloadRequest() {
    MethodTracer.enter(32651L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "sendPreloadRequest", false);
        ((FeedFetchPresenter) presenter).refresh = true;
    // The presenter's refresh flag is set just before this request, so a tryRefresh that arrives
    // meanwhile shows the spinner instead of sending its own request.
    boolean b = ((FeedFetchPresenter) presenter).sendRequest(4, feedType, 2);
    MethodTracer.exit(32651L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "sendPreloadRequest", false);
        return b;
  }

  @Override
  public final void refresh() {
    MethodTracer.enter(32678L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onLoadMore", false);
        // Sends the same (4, feedType, 2) triple as sendPreloadRequest, but through
        // didSafeFeedRequest and without setting the presenter's refresh flag.
        didSafeFeedRequest(4, feedType, 2);
    Logger.d("FeedTeenFragment","feedListType " + feedType);
    MethodTracer.exit(32678L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onLoadMore", false);
    }

    @Override
    public final void refreshWithAnim() {
        MethodTracer.enter(32688L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "refreshWithAnim", false);
        // The spinner is shown before tryRefresh, so it also appears when tryRefresh returns false
        // without sending anything.
        mRefreshLayout.setRefreshing(true);
    tryRefresh(false);
    MethodTracer.exit(32688L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "refreshWithAnim", false);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEvent(FeedFetchEvent event) {
    MethodTracer.enter(32699L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onEvent", false);
        // Only events tagged from_full_teen are handled; all others are ignored.
        if (TextUtils.equals(event.from, "from_full_teen")) {
      Logger.d("FeedTeenFragment","FeedFetchEvent loadData()");
      MethodTracer.enter(32665L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "loadData", false);
      // Skipped while a load is running, so repeated events do not stack requests. Otherwise the
      // refresh flag is marked for tryRefresh and a (2, feedType, 3) request is sent.
      if (!((FeedFetchPresenter) presenter).isLoading()) {
        ((FeedFetchPresenter) presenter).refresh = true;
        didSafeFeedRequest(2, feedType, 3);
      }
      MethodTracer.exit(32665L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "loadData", false);
    }
    MethodTracer.exit(32699L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onEvent", false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEvent(VoiceControlEvent event) {
    MethodTracer.enter(32708L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onEvent", false);
        // Voice commands reach the panel only while the fragment is resumed and visible. Otherwise
        // they are dropped.
        if (!isResumed() || !getUserVisibleHint()) {
        MethodTracer.exit(32708L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onEvent", false);
        return;
        }
    VoiceControlHelper.handle(event, panel);
    MethodTracer.exit(32708L, "com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment", "onEvent", false);
  }

  @Override
  public final int getFeedListType() {
    return 1;
  }

}
