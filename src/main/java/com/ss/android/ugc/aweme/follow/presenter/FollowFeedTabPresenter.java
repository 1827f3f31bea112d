/*
 * Presents the follow feed tab by passing fetch requests to the base presenter. When the model
 * reports success or failure, it turns the result into callbacks for the bound view and for an
 * optional second DataCallback, chosen by the model's list query type (1 refresh, 2 load more, 4
 * load latest); any other type produces no callback. Around each request it tells the
 * FeedFetchListener the loading state, using the requestSent and triggeredByNav flags, which both
 * reset after every result. A pending trigger, once consumed, posts a FeedRefreshEvent2 on the
 * default EventBus.
 */
package com.ss.android.ugc.aweme.follow.presenter;

import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent2;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchListener;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class FollowFeedTabPresenter extends BasePresenter<FollowPresenterState> {
    /**
     * Second receiver of results. It gets the same callbacks as mView and is called after it, but
     * on success it receives getAwemeItems where the view receives getFeedItems.
     */
    public DataCallback listener;
    /**
     * Told the loading state when a request is sent, and again when its result arrives in either
     * outcome.
     */
    public FeedFetchListener refreshListener;
    /**
     * Read and cleared only in handleTrigger; while set, the next result posts a FeedRefreshEvent2
     * once.
     */
    private boolean pendingTrigger = false;
    /**
     * Whether the base presenter accepted the last request; read when its result comes back, then
     * reset to false.
     */
    private boolean requestSent = false;
    /**
     * Public flag passed to refreshListener as the loading state on send and folded into the
     * loading state on results; cleared after each result.
     */
    public boolean triggeredByNav;

    /**
     * Notifies refreshListener before delegating, so the listener hears of the request even if the
     * base presenter rejects it. The base return value is kept in requestSent for the result
     * handlers.
     */
    @Override
    public final boolean sendRequest(Object... objArr) {
        MethodTracer.enter(32178L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "sendRequest", false);
        if (this.refreshListener != null) {
            this.refreshListener.onRequestStateChanged(this.triggeredByNav);
        }
        boolean sendRequest = super.sendRequest(objArr);
        this.requestSent = sendRequest;
        MethodTracer.exit(32178L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "sendRequest", false);
        return sendRequest;
    }

    /**
     * Clears the flag and the model's triggeredByNav before posting, so a second result arriving
     * later does not post the event again.
     */
    private void handleTrigger() {
        MethodTracer.enter(32204L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "handleTrigger", false);
        if (this.pendingTrigger) {
            this.pendingTrigger = false;
            this.mModel.triggeredByNav = false;
            EventBus.getDefault().post(new FeedRefreshEvent2());
        }
        MethodTracer.exit(32204L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "handleTrigger", false);
    }

    /**
     * Aweme items are removed through the model's own deleteItem and yield false when no model is
     * attached; any other object falls back to the base presenter.
     */
    @Override
    public final boolean deleteItem(Object obj) {
        boolean deleteItem;
        MethodTracer.enter(32239L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "deleteItem", false);
        if (obj instanceof Aweme) {
            deleteItem = this.mModel == null ? false : this.mModel.deleteItem((Aweme) obj);
            MethodTracer.exit(32239L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "deleteItem", false);
        } else {
            deleteItem = super.deleteItem(obj);
            MethodTracer.exit(32239L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "deleteItem", false);
        }
        return deleteItem;
    }

    /**
     * Handles a failed fetch: consumes a pending trigger, reports the loading state, resets both
     * request flags, then routes the exception to the view and listener by query type. With no
     * model it stops after the flag reset.
     */
    @Override
    public final void onFailed(Exception exception) {
        MethodTracer.enter(32397L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onFailed", false);
        handleTrigger();
        if (this.refreshListener != null) {
            FeedFetchListener feedFetchListener = this.refreshListener;
            // Example: an accepted request not triggered by nav gives !true || false = false; a
            // rejected request (requestSent false) gives true whatever triggeredByNav holds.
            boolean loading = !this.requestSent || this.triggeredByNav;
            feedFetchListener.onRequestStateChanged(loading);
        }
        // Reset before the model check so the next request starts from clean flags even when no
        // model is attached.
        this.requestSent = false;
        this.triggeredByNav = false;
        if (this.mModel == null) {
            MethodTracer.exit(32397L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onFailed", false);
            return;
        }
        // The view and the listener are null-checked independently, and the view is always called
        // first.
        switch (this.mModel.getListQueryType()) {
            case 1:
                if (this.mView != null) {
                    this.mView.onRefreshFailed(exception);
                }
                if (this.listener != null) {
                    this.listener.onRefreshFailed(exception);
                    break;
                }
                break;
            case 2:
                if (this.mView != null) {
                    this.mView.onLoadMoreFailed(exception);
                }
                if (this.listener != null) {
                    this.listener.onLoadMoreFailed(exception);
                    break;
                }
                break;
            case 4:
                if (this.mView != null) {
                    this.mView.onLoadLatestFailed(exception);
                }
                if (this.listener != null) {
                    this.listener.onLoadLatestFailed(exception);
                    break;
                }
                break;
        }
        MethodTracer.exit(32397L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onFailed", false);
    }

    /**
     * Handles a successful fetch with the same flag handling as onFailed, then hands the model's
     * data to the view and listener according to the query type.
     */
    @Override
    public final void onSuccess() {
        // Used only by the load-more case below; it starts true and can only be lowered there.
        boolean hasMore = true;
        MethodTracer.enter(32589L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onSuccess", false);
        handleTrigger();
        if (this.refreshListener != null) {
            FeedFetchListener feedFetchListener = this.refreshListener;
            boolean loading = !this.requestSent || this.triggeredByNav;
            feedFetchListener.onRequestStateChanged(loading);
        }
        this.requestSent = false;
        this.triggeredByNav = false;
        if (this.mModel == null) {
            MethodTracer.exit(32589L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onSuccess", false);
            return;
        }
        switch (this.mModel.getListQueryType()) {
            case 1:
                // An empty refresh shows the empty state on both receivers and sends no refresh
                // result.
                if (this.mModel.isDataEmpty()) {
                    if (this.mView != null) {
                        this.mView.showLoadEmpty();
                    }
                    if (this.listener != null) {
                        this.listener.showLoadEmpty();
                    }
                    break;
                }
                if (this.mView != null) {
                    // Both receivers get the model's isHasMore unchanged for a refresh.
                    this.mView.onRefreshResult(this.mModel.getFeedItems(), this.mModel.isHasMore());
                }
                if (this.listener != null) {
                    this.listener.onRefreshResult(this.mModel.getAwemeItems(), this.mModel.isHasMore());
                    break;
                }
                break;
            case 2:
                if (this.mView != null) {
                    DataCallback followFeedView = this.mView;
                    FollowPresenterState followPresenterState = this.mModel;
                    // Load-more reports hasMore as false only when the page brought no new data.
                    // hasMore starts true on every call, and the view and the listener test the same
                    // condition.
                    if (this.mModel.isNewDataEmpty()) {
                        hasMore = false;
                    }
                    followFeedView.onLoadMoreResult(followPresenterState.getFeedItems(), hasMore);
                }
                if (this.listener != null) {
                    DataCallback dataCallback = this.listener;
                    if (this.mModel.isNewDataEmpty()) {
                        hasMore = false;
                    }
                    dataCallback.onLoadMoreResult(this.mModel.getAwemeItems(), hasMore);
                    break;
                }
                break;
            case 4:
                if (this.mView != null) {
                    // Load-latest reports more data only when the model has more and the page was
                    // not empty: isHasMore true with empty new data gives false.
                    this.mView.onLoadLatestResult(this.mModel.getFeedItems(), this.mModel.isHasMore() && !this.mModel.isNewDataEmpty());
                }
                if (this.listener != null) {
                    this.listener.onLoadLatestResult(this.mModel.getAwemeItems(), this.mModel.isHasMore() && !this.mModel.isNewDataEmpty());
                    break;
                }
                break;
        }
        MethodTracer.exit(32589L, "com.ss.android.ugc.aweme.follow.presenter.FollowFeedTabPresenter", "onSuccess", false);
    }
}
