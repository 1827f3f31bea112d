/*
 * Runs a grid of feed cells inside a fragment and routes feed load results into the list, its
 * footer, a swipe-refresh spinner and a full-screen status view. onViewCreated builds the adapter,
 * the grid layout, the refresh helper and the cover-animation helper, and the load callbacks use
 * these without null checks, so the view must be created before any result arrives. Refresh
 * results replace the whole list, load-more results append, and latest results are added at the
 * top. The lazyLoadReady flag links logging to the lifecycle: sendShowEvent sets it, stop calls
 * clear it, and handleMobEvent re-logs the attached cells only while it is clear. Event-bus events
 * can remove an item, scroll to an item or reset the footer.
 */
package com.ss.android.ugc.aweme.discover.feed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.Refreshable;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;
import com.ss.android.ugc.aweme.base.widget.SpacingItemDecoration;
import com.ss.android.ugc.aweme.carplay.main.CarPlayGate;
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener;
import com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.adapter.AwemeListAdapter;
import com.ss.android.ugc.aweme.common.list.DynamicCoverHelper;
import com.ss.android.ugc.aweme.common.list.ViewAttachListener;
import com.ss.android.ugc.aweme.common.presenter.AdapterListener;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.adapter.FeedViewHolder;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.listener.FeedTag;
import com.ss.android.ugc.aweme.feed.listener.PagingController;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.panel.FeedPanel;
import com.ss.android.ugc.aweme.main.MainSwipeRefresh;
import com.ss.android.ugc.aweme.profile.ui.WrapGridLayoutManager;
import com.ss.android.ugc.aweme.utils.RecyclerViewHelper;
import com.ss.android.ugc.aweme.views.FpsRecyclerView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCellFeedFragmentPanel extends FeedPanel implements ViewAttachListener, DataCallback<Aweme>, AdapterListener, FeedFetchListener {
    /**
     * Holds the adapter that onViewCreated creates. Each load callback below dereferences it once
     * isViewValid passes, so it must be set before results are delivered.
     */
    CellFeedAdapter adapter;
    /**
     * Starts true, so handleMobEvent logs nothing until onStop or handlePageStop has cleared the
     * flag at least once.
     */
    boolean lazyLoadReady = true;
    /**
     * Each holder attached to the window is cast and logged as shown through sendShowEvent, which
     * also sets lazyLoadReady back to true.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        MethodTracer.begin(19566L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewAttachedToWindow", false);
        sendShowEvent((FeedViewHolder) viewHolder);
        MethodTracer.end(19566L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewAttachedToWindow", false);
    }

    /**
     * The position goes into the show-event params on every later log. The adapter receives its
     * own copy only when getCellFeedAdapter builds it, so a change made after onViewCreated
     * reaches only the logging.
     */
    public final void setPosition(int i) {
        this.position = i;
    }

    /**
     * Kept as a field so that event type 21 can scroll to an item with an offset through it.
     */
    public WrapGridLayoutManager layoutManager;
    /**
     * Passed unchanged to the adapter when getCellFeedAdapter builds it.
     */
    private OnAwemeActionListener fetchParams;
    /**
     * Compared against three page names in sendShowEvent to choose the event label, and also
     * passed to the adapter.
     */
    private String pageType;
    protected int position;
    /**
     * Handed to RecyclerViewHelper.buildBaseRecyclerView in onViewCreated together with the list.
     */
    private PagingController trackerConfig;

    /**
     * Only stores the arguments. No view or adapter exists until onViewCreated runs.
     */
    public SearchCellFeedFragmentPanel(String str, OnAwemeActionListener actionListener, PagingController pagingController, int i) {
        this.pageType = str;
        this.fetchParams = actionListener;
        this.trackerConfig = pagingController;
        this.position = i;
    }

    /**
     * Does nothing when the list is not bound yet, so a listener added before onViewCreated is
     * silently dropped.
     */
    public final void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        MethodTracer.begin(19461L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "addOnScrollListener", false);
        if (this.mListView == null) {
            MethodTracer.end(19461L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "addOnScrollListener", false);
            return;
        }
        this.mListView.addOnScrollListener(scrollListener);
        MethodTracer.end(19461L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "addOnScrollListener", false);
    }

    /**
     * The adapter is null until onViewCreated, so this must be called afterwards. A listener
     * passed earlier is not kept anywhere.
     */
    public final void setLoadMoreListener(AwemeListAdapter.LoadMoreListener loadMoreListener) {
        MethodTracer.begin(19462L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "setLoadMoreListener", false);
        if (this.adapter == null) {
            MethodTracer.end(19462L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "setLoadMoreListener", false);
            return;
        }
        this.adapter.setLoadMoreListener(loadMoreListener);
        MethodTracer.end(19462L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "setLoadMoreListener", false);
    }

    /**
     * Bound from the layout, and then possibly replaced in onViewCreated by the view that
     * buildBaseRecyclerView returns.
     */
    @BindView(2131427741)
    RecyclerView mListView;

    @BindView(2131427844)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set through onRequestStateChanged. While it is true, the latest-load callbacks skip the
     * spinner, the failure toast and the scroll to the top.
     */
    protected boolean suppressRefresh;

    @BindView(2131427993)
    DmtStatusView mStatusView;

    /**
     * Created last in onViewCreated around mRefreshLayout. Every load result and error clears its
     * spinner.
     */
    Refreshable refreshHelper;

    private FeedTag callback;

    public final void setCallback(FeedTag feedTag) {
        this.callback = feedTag;
    }

    /**
     * The order matters here. The adapter and the grid (3 spans, with a 3-span spacing decoration
     * of 1 dp converted to pixels) are attached first, and the list is then passed through
     * buildBaseRecyclerView. The DynamicCoverHelper gets the returned list and the same scroll
     * listener, so its animation follows scrolling.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MethodTracer.begin(19468L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewCreated", false);
        super.onViewCreated(view, bundle);
        this.adapter = getCellFeedAdapter();
        this.layoutManager = new WrapGridLayoutManager(this.activity, 3, 1, false);
        this.mListView.setLayoutManager(this.layoutManager);
        this.mListView.addItemDecoration(new SpacingItemDecoration(3, (int) ToastUtils.dip2Px(this.activity, 1.0f), false), -1);
        this.mListView.setAdapter(this.adapter);
        OnAnimatedScrollListener onAnimatedScrollListener = new OnAnimatedScrollListener();
        this.mListView.addOnScrollListener(onAnimatedScrollListener);
        // The field is reassigned after the adapter and listeners are attached, and later code
        // uses whatever view this call returns.
        this.mListView = RecyclerViewHelper.buildBaseRecyclerView(this.mListView, this.trackerConfig);
        this.dynamicCoverHelper = new DynamicCoverHelper(this.mListView, onAnimatedScrollListener);
        this.refreshHelper = new MainSwipeRefresh(this.mRefreshLayout);
        MethodTracer.end(19468L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewCreated", false);
    }

    @Override
    public final void onResume() {
        MethodTracer.begin(19472L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onResume", false);
        super.onResume();
        if (((CarPlayGate) this.activity).isReady() && this.userVisibleHint) {
            handleMobEvent();
            startDynamicCoverAnimation(true);
        }
        MethodTracer.end(19472L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onResume", false);
    }

    /**
     * Returns the existing adapter if there is one. Otherwise it builds a new one with this panel
     * in two listener roles, pageType, fetchParams and position. It does not store that new
     * adapter, so onViewCreated keeps it by assigning the result to the field.
     */
    public final CellFeedAdapter getCellFeedAdapter() {
        MethodTracer.begin(19476L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "getCellFeedAdapter", false);
        CellFeedAdapter cellFeedAdapter = this.adapter;
        if (cellFeedAdapter != null) {
            MethodTracer.end(19476L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "getCellFeedAdapter", false);
            return cellFeedAdapter;
        }
        CellFeedAdapter newAdapter = new CellFeedAdapter(this, this.pageType, this.fetchParams, this, this.position);
        MethodTracer.end(19476L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "getCellFeedAdapter", false);
        return newAdapter;
    }

    /**
     * The helper exists only after onViewCreated, hence the null check.
     */
    private void stopDynamicCoverAnimation() {
        MethodTracer.begin(19516L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "stopDynamicCoverAnimation", false);
        DynamicCoverHelper dynamicCoverHelper = this.dynamicCoverHelper;
        if (dynamicCoverHelper != null) {
            dynamicCoverHelper.stopAnimation();
        }
        MethodTracer.end(19516L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "stopDynamicCoverAnimation", false);
    }

    @Override
    public final void onStop() {
        MethodTracer.begin(19480L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onStop", false);
        super.onStop();
        if (this.userVisibleHint) {
            this.lazyLoadReady = false;
            stopDynamicCoverAnimation();
        }
        MethodTracer.end(19480L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onStop", false);
    }

    @Override
    public final void showLoading() {
        MethodTracer.begin(19484L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoading", false);
        // Like the other view callbacks below, this returns early once isViewValid fails, so
        // nothing touches the views after they are gone.
        if (!isViewValid()) {
            MethodTracer.end(19484L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoading", false);
            return;
        }
        // The full-screen loading state appears only when the adapter holds no item. Otherwise the current
        // cells stay and nothing changes here.
        if (this.adapter.getBasicItemCount() == 0) {
            // The pull spinner is turned off first so that it and the full-screen loader never
            // show together.
            this.refreshHelper.setRefreshing(false);
            this.mStatusView.setVisibility(View.VISIBLE);
            this.mStatusView.showLoading();
        }
        MethodTracer.end(19484L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoading", false);
    }

    @Override
    public final void showLoadError(Exception exc) {
        MethodTracer.begin(19485L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadError", false);
        if (!isViewValid()) {
            MethodTracer.end(19485L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadError", false);
            return;
        }
        // Unlike showLoading, the error and empty states cover the list whatever the adapter
        // holds.
        this.refreshHelper.setRefreshing(false);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showError();
        MethodTracer.end(19485L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadError", false);
    }

    @Override
    public final void showLoadEmpty() {
        MethodTracer.begin(19486L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadEmpty", false);
        if (!isViewValid()) {
            MethodTracer.end(19486L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadEmpty", false);
            return;
        }
        // Only the status view changes here. The footer is left as it was.
        this.refreshHelper.setRefreshing(false);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showEmpty();
        MethodTracer.end(19486L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadEmpty", false);
    }

    @Override
    public final void onRefreshResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.begin(19488L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onRefreshResult", false);
        if (!isViewValid()) {
            MethodTracer.end(19488L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onRefreshResult", false);
            return;
        }
        MethodTracer.begin(19489L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "releaseAwemeCache", false);
        AwemeManager.getInstance().lifeCycleClearCache(this.adapter.getItems());
        MethodTracer.end(19489L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "releaseAwemeCache", false);
        this.mStatusView.reset();
        this.mStatusView.setVisibility(View.GONE);
        this.refreshHelper.setRefreshing(false);
        this.adapter.setData(list);
        handleHasMore(hasMore);
        startDynamicCoverAnimation(true);
        MethodTracer.end(19488L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onRefreshResult", false);
    }

    /**
     * Intentionally empty. List updates are not reflected by this panel.
     */
    @Override
    public final void onListUpdated(List list, int i) {

    }

    @Override
    public final void showLoadMoreLoading() {
        MethodTracer.begin(19490L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadMoreLoading", false);
        if (!isViewValid()) {
            MethodTracer.end(19490L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadMoreLoading", false);
            return;
        }
        this.adapter.showLoadMoreLoading();
        MethodTracer.end(19490L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadMoreLoading", false);
    }

    @Override
    public final void showLoadMoreError(Exception exc) {
        MethodTracer.begin(19493L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadMoreError", false);
        if (!isViewValid()) {
            MethodTracer.end(19493L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadMoreError", false);
            return;
        }
        this.adapter.showLoadMoreError();
        MethodTracer.end(19493L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadMoreError", false);
    }

    @Override
    public final void onLoadMoreResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.begin(19495L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onLoadMoreResult", false);
        if (!isViewValid()) {
            MethodTracer.end(19495L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onLoadMoreResult", false);
            return;
        }
        this.refreshHelper.setRefreshing(false);
        handleHasMore(hasMore);
        this.adapter.appendData(list);
        startDynamicCoverAnimation(true);
        MethodTracer.end(19495L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onLoadMoreResult", false);
    }

    @Override
    public final void showLoadLatestLoading() {
        MethodTracer.begin(19497L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadLatestLoading", false);
        if (!isViewValid()) {
            MethodTracer.end(19497L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadLatestLoading", false);
            return;
        }
        if (!this.suppressRefresh) {
            this.refreshHelper.setRefreshing(true);
        }
        MethodTracer.end(19497L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadLatestLoading", false);
    }

    @Override
    public final void showLoadLatestError(Exception exc) {
        MethodTracer.begin(19502L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadLatestError", false);
        if (!isViewValid()) {
            MethodTracer.end(19502L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "showLoadLatestError", false);
            return;
        }
        this.refreshHelper.setRefreshing(false);
        if (!this.suppressRefresh) {
            ToastUtils.displayToast(this.activity, R.string.load_failed);
        }
        MethodTracer.end(19502L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "showLoadLatestError", false);
    }

    @Override
    public final void onLoadLatestResult(List<Aweme> list, boolean hasMore) {
        MethodTracer.begin(19508L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onLoadLatestResult", false);
        if (!isViewValid()) {
            MethodTracer.end(19508L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onLoadLatestResult", false);
            return;
        }
        if (!hasMore && !this.suppressRefresh) {
            if (this.userVisibleHint && this.activity != null && ((CarPlayGate) this.activity).isReady()) {
                ToastUtils.displayToast(this.activity, R.string.cur_no_more);
                scrollToPosition(0);
            }
        } else {
            this.adapter.addLatestData(list);
            if (!this.suppressRefresh && isActive()) {
                scrollToPosition(0);
                startDynamicCoverAnimation(true);
            }
        }
        this.refreshHelper.setRefreshing(false);
        MethodTracer.end(19508L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onLoadLatestResult", false);
    }

    /**
     * Posts the scroll to the list's message queue so that it runs after the layout pass started
     * by the adapter change. The posted task scrolls to position 0, which is what each caller here
     * passes.
     */
    private void scrollToPosition(int i) {
        MethodTracer.begin(19509L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "scrollToPosition", false);
        this.mListView.post(new Runnable() {
            public void run() {
                MethodTracer.begin(19449L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel$1",
                        "run", false);
                SearchCellFeedFragmentPanel.this.mListView.scrollToPosition(0);
                MethodTracer.end(19449L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel$1",
                        "run", false);
            }
        });
        MethodTracer.end(19509L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "scrollToPosition", false);
    }

    /**
     * Runs only when the adapter and the list exist and lazyLoadReady is false. It logs a show
     * event for each attached cell of view type 0. Each event sets lazyLoadReady to true, so a
     * second call does nothing until a stop clears the flag again. For example, after
     * handlePageStop, handlePageResume logs the visible cells once.
     */
    private void handleMobEvent() {
        MethodTracer.begin(19515L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handleMobEvent", false);
        if (!(this.adapter == null || this.lazyLoadReady || this.mListView == null)) {
            int childCount = this.mListView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.mListView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = this.mListView.getChildViewHolder(childAt);
                if (viewHolder.getItemViewType() == 0) {
                    sendShowEvent((FeedViewHolder) viewHolder);
                }
            }
        }
        MethodTracer.end(19515L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handleMobEvent", false);
    }

    /**
     * Null until onViewCreated. The start and stop wrappers check it before use.
     */
    private DynamicCoverHelper dynamicCoverHelper;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedEvent2 event) {
        MethodTracer.begin(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onEvent", false);
        if (!isViewValid()) {
            MethodTracer.end(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onEvent", false);
            return;
        }
        switch (event.type) {
            case 2:
                // The event data is read as an item id. A null or empty id ends the handling.
                String aid = (String) event.getData();
                if (TextUtils.isEmpty(aid)) {
                    MethodTracer.end(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                            "onEvent", false);
                    return;
                }
                int index = this.adapter.getAwemePosition(aid);
                // A negative index or an empty backing list ends the handling before anything is
                // removed.
                if (index < 0 || CollectionUtils.isEmpty(this.adapter.getItems())) {
                    MethodTracer.end(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                            "onEvent", false);
                    return;
                }
                // The item leaves the backing list before adapter.e is called with the same index,
                // which getAwemePosition found in that list. When the adapter then holds no item, the
                // empty status and the end-of-list footer are shown together.
                this.adapter.getItems().remove(index);
                this.adapter.notifyItemRemoved(index);
                if (this.adapter.getBasicItemCount() == 0) {
                    this.mStatusView.setVisibility(View.VISIBLE);
                    this.mStatusView.showEmpty();
                    this.adapter.showLoadMoreEmpty();
                    break;
                }
                break;
            case 13:
                int childCount = this.mListView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    this.mListView.getChildViewHolder(this.mListView.getChildAt(i));
                }
                break;
            case 21:
                // The event data is an Aweme. Its id is looked up in the adapter, and that row is
                // scrolled to the top with no offset.
                Aweme aweme = (Aweme) event.getData();
                if (aweme == null) {
                    MethodTracer.end(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                            "onEvent", false);
                    return;
                }
                int awemeIndex = this.adapter.getAwemePosition(aweme.getAid());
                // A position of -1 leaves the list where it is.
                if (awemeIndex != -1) {
                    this.layoutManager.scrollToPositionWithOffset(awemeIndex, 0);
                    break;
                }
                break;
            case 22:
                // The load-more state is reset whatever the item count. The empty state follows only
                // when the adapter holds no item.
                this.adapter.resetLoadMoreState();
                if (this.adapter.getBasicItemCount() == 0) {
                    this.mStatusView.setVisibility(View.VISIBLE);
                    this.mStatusView.showEmpty();
                    this.adapter.showLoadMoreEmpty();
                    break;
                }
                break;
        }
        MethodTracer.end(19526L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onEvent", false);
    }

    /**
     * Maps the server flag to the footer. True resets the load-more state so that the next page
     * can be requested, and false shows the end-of-list footer. Both refresh results and load-more
     * results use it.
     */
    public final void handleHasMore(boolean hasMore) {
        MethodTracer.begin(19529L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handleHasMore", false);
        if (hasMore) {
            this.adapter.resetLoadMoreState();
        } else {
            this.adapter.showLoadMoreEmpty();
        }
        MethodTracer.end(19529L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handleHasMore", false);
    }

    /**
     * Passes reset through and always passes false as the first argument. Callers that follow a
     * data change pass true, and handlePageResume passes false.
     */
    private void startDynamicCoverAnimation(boolean reset) {
        MethodTracer.begin(19530L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "startDynamicCoverAnimation", false);
        DynamicCoverHelper dynamicCoverHelper = this.dynamicCoverHelper;
        if (dynamicCoverHelper != null) {
            dynamicCoverHelper.startAnimation(false, reset);
        }
        MethodTracer.end(19530L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "startDynamicCoverAnimation", false);
    }

    /**
     * First loads the pending lazy content of the visible cells, then resumes the covers without a
     * reset, and finally re-logs the visible cells if a stop cleared lazyLoadReady.
     */
    public final void handlePageResume() {
        MethodTracer.begin(19543L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handlePageResume", false);
        tryUpdateLazyLoadCell();
        startDynamicCoverAnimation(false);
        handleMobEvent();
        MethodTracer.end(19543L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handlePageResume", false);
    }

    /**
     * Does what onStop does for a visible fragment, but without checking visibility.
     */
    public final void handlePageStop() {
        MethodTracer.begin(19545L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handlePageStop", false);
        this.lazyLoadReady = false;
        stopDynamicCoverAnimation();
        MethodTracer.end(19545L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "handlePageStop", false);
    }

    /**
     * Each attached cell of view type 0 that has not yet loaded its lazy content loads it once and
     * is then marked as loaded, so repeated resumes do not load it again.
     */
    private void tryUpdateLazyLoadCell() {
        MethodTracer.begin(19514L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "tryUpdateLazyLoadCell", false);
        if (isViewValid()) {
            int childCount = this.mListView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.mListView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = this.mListView.getChildViewHolder(childAt);
                // Only holders of view type 0 are cast to FeedViewHolder, and the others are
                // skipped.
                if (viewHolder.getItemViewType() == 0) {
                    FeedViewHolder feedViewHolder = (FeedViewHolder) viewHolder;
                    if (!(feedViewHolder == null || feedViewHolder.isLazyLoaded())) {
                        feedViewHolder.loadLazyContent();
                        feedViewHolder.setLazyLoaded(true);
                    }
                }
            }
        }
        MethodTracer.end(19514L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "tryUpdateLazyLoadCell", false);
    }

    /**
     * Builds the params from the cell's item and position and adds display "dual". For pageType
     * "homepage_fresh", "homepage_hot" or "homepage_follow", the label becomes that name and style
     * "text" is added. For example, "homepage_hot" gives the label "homepage_hot". Any other
     * pageType logs with an empty label and no style. lazyLoadReady is set before the event is
     * logged.
     */
    private void sendShowEvent(FeedViewHolder feedViewHolder) {
        String str = "";
        MethodTracer.begin(19552L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewAttachedToWindow", false);
        if (feedViewHolder == null || !isViewValid()) {
            MethodTracer.end(19552L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onViewAttachedToWindow", false);
            return;
        }
        this.lazyLoadReady = true;
        AwemeManager.getInstance();
        JSONObject params = AwemeManager.getRequestIdAndOrderJsonObject(feedViewHolder.getAweme(), this.position);
        try {
            params.put("display", "dual");
            if (TextUtils.equals(this.pageType, "homepage_fresh")) {
                str = "homepage_fresh";
                params.put("style", "text");
            } else if (TextUtils.equals(this.pageType, "homepage_hot")) {
                str = "homepage_hot";
                params.put("style", "text");
            } else if (TextUtils.equals(this.pageType, "homepage_follow")) {
                str = "homepage_follow";
                params.put("style", "text");
            } else {
                str = "";
            }
        } catch (JSONException e) {
            MethodTracer.markException(19552L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                    "onViewAttachedToWindow", false);
            e.printStackTrace();
        }
        // The show event is logged even when filling the params failed
        EventLogger.onEvent("show", str, feedViewHolder.getEventValue(), "0", params);
        MethodTracer.end(19552L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onViewAttachedToWindow", false);
    }

    @Override
    public final void onItemDeleted(int i) {
        MethodTracer.begin(19557L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onItemDeleted", false);
        if (isViewValid()) {
            this.adapter.notifyItemRemoved(i);
        }
        MethodTracer.end(19557L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "onItemDeleted", false);
    }

    @Override
    public final void onRequestStateChanged(boolean suppressRefresh) {
        this.suppressRefresh = suppressRefresh;
    }

    @Override
    public final int getType() {
        return 1;
    }

    /**
     * Forwards the label to the list when it is an FpsRecyclerView and to the adapter's field.
     * Before onViewCreated the adapter is null, so the adapter does not receive it then.
     */
    public final void setLabel(String str) {
        MethodTracer.begin(19563L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "setLabel", false);
        if (this.mListView != null && (this.mListView instanceof FpsRecyclerView)) {
            ((FpsRecyclerView) this.mListView).setLabel(str);
        }
        if (this.adapter != null && (this.adapter instanceof AwemeListAdapter)) {
            this.adapter.label = str;
        }
        MethodTracer.end(19563L, "com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel",
                "setLabel", false);
    }
}
