/*
 * Fetches the full-screen follow feed through the base presenter and reports each success or
 * failure only to the bound view, routed by the model's list query type (1 refresh, 2 load more, 4
 * load latest). A FeedFetchListener is told the loading state when a request starts, from the
 * public refreshing flag, and again when its result arrives. setTriggeredByNav arms a one-shot
 * trigger kept both here and on the model. The next result clears both copies and posts a
 * FeedRefreshEvent2 on the default EventBus.
 */
package com.ss.android.ugc.aweme.follow.presenter;

import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.DataCallback;
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent2;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.presenter.FeedFetchListener;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class FullFeedFollowFetchPresenter extends BasePresenter<FollowPresenterState> {
    /**
     * Loading-state listener; it receives refreshing on send and a computed state on each result.
     */
    public FeedFetchListener listener;
    /**
     * Set by callers before a request. It is sent to the listener on send, folded into the loading
     * state on results, then cleared.
     */
    public boolean refreshing;
    /**
     * Whether the base presenter accepted the last request; reset after each result.
     */
    private boolean requestSent = false;
    /**
     * One-shot trigger armed by setTriggeredByNav and disarmed in handleTrigger.
     */
    private boolean triggeredByNav = false;

    /**
     * Writes the model's copy first, so a model must be attached before this is called. The local
     * copy decides whether the next result posts the refresh event.
     */
    public final void setTriggeredByNav(boolean triggeredByNav) {
        MethodTracer.enter(31930L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "setTriggeredByNav", false);
        this.mModel.triggeredByNav = triggeredByNav;
        this.triggeredByNav = triggeredByNav;
        MethodTracer.exit(31930L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "setTriggeredByNav", false);
    }

    /**
     * Tells the listener the refreshing state before delegating; the base result goes into
     * requestSent, which the result handlers use to compute loading.
     */
    @Override
    public final boolean sendRequest(Object... objArr) {
        MethodTracer.enter(31975L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "sendRequest", false);
        if (this.listener != null) {
            this.listener.onRequestStateChanged(this.refreshing);
        }
        boolean sendRequest = super.sendRequest(objArr);
        this.requestSent = sendRequest;
        MethodTracer.exit(31975L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "sendRequest", false);
        return sendRequest;
    }

    /**
     * Clears the local and model flags before posting, so each setTriggeredByNav(true) yields at
     * most one FeedRefreshEvent2.
     */
    private void handleTrigger() {
        MethodTracer.enter(32005L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "handleTrigger", false);
        if (this.triggeredByNav) {
            this.triggeredByNav = false;
            this.mModel.triggeredByNav = false;
            EventBus.getDefault().post(new FeedRefreshEvent2());
        }
        MethodTracer.exit(32005L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "handleTrigger", false);
    }

    /**
     * Aweme items are deleted in the model and yield false with no model attached; other objects
     * go to the base presenter.
     */
    @Override
    public final boolean deleteItem(Object obj) {
        boolean deleteItem;
        MethodTracer.enter(32029L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "deleteItem", false);
        if (obj instanceof Aweme) {
            deleteItem = this.mModel == null ? false : this.mModel.deleteItem((Aweme) obj);
            MethodTracer.exit(32029L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "deleteItem", false);
        } else {
            deleteItem = super.deleteItem(obj);
            MethodTracer.exit(32029L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "deleteItem", false);
        }
        return deleteItem;
    }

    /**
     * Consumes a pending trigger, reports loading, and resets requestSent and refreshing. If a
     * model exists, it then passes the exception to the view callback for the query type; unknown
     * types are ignored.
     */
    @Override
    public final void onFailed(Exception exception) {
        MethodTracer.enter(32198L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onFailed", false);
        handleTrigger();
        if (this.listener != null) {
            FeedFetchListener feedFetchListener = this.listener;
            // Loading is true when the request was rejected or a refresh was under way:
            // requestSent true and refreshing false give false.
            boolean loading = !this.requestSent || this.refreshing;
            feedFetchListener.onRequestStateChanged(loading);
        }
        // Reset before the model check so a missing model still leaves clean flags for the next
        // request.
        this.requestSent = false;
        this.refreshing = false;
        if (this.mModel == null) {
            MethodTracer.exit(32198L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onFailed", false);
            return;
        }
        switch (this.mModel.getListQueryType()) {
            case 1:
                if (this.mView != null) {
                    this.mView.onRefreshFailed(exception);
                    break;
                }
                break;
            case 2:
                if (this.mView != null) {
                    this.mView.onLoadMoreFailed(exception);
                    break;
                }
                break;
            case 4:
                if (this.mView != null) {
                    this.mView.onLoadLatestFailed(exception);
                    break;
                }
                break;
        }
        MethodTracer.exit(32198L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onFailed", false);
    }

    /**
     * Follows the same sequence as onFailed, then sends the model's aweme items to the view
     * according to the query type.
     */
    @Override
    public final void onSuccess() {
        // Starts true on each call; load-more and load-latest lower it on their own conditions.
        boolean hasMore = true;
        MethodTracer.enter(32374L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onSuccess", false);
        handleTrigger();
        if (this.listener != null) {
            FeedFetchListener feedFetchListener = this.listener;
            boolean loading = !this.requestSent || this.refreshing;
            feedFetchListener.onRequestStateChanged(loading);
        }
        this.requestSent = false;
        this.refreshing = false;
        if (this.mModel == null) {
            MethodTracer.exit(32374L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onSuccess", false);
            return;
        }
        switch (this.mModel.getListQueryType()) {
            case 1:
                // An empty refresh shows the empty state instead of a refresh result.
                if (this.mModel.isDataEmpty()) {
                    if (this.mView != null) {
                        this.mView.showLoadEmpty();
                        break;
                    }
                } else if (this.mView != null) {
                    this.mView.onRefreshResult(this.mModel.getAwemeItems(), this.mModel.isHasMore());
                    break;
                }
                break;
            case 2:
                if (this.mView != null) {
                    DataCallback fullFeedFollowView = this.mView;
                    // Load-more reports no more data only when the new page was empty.
                    if (this.mModel.isNewDataEmpty()) {
                        hasMore = false;
                    }
                    fullFeedFollowView.onLoadMoreResult(this.mModel.getAwemeItems(), hasMore);
                    break;
                }
                break;
            case 4:
                if (this.mView != null) {
                    DataCallback fullFeedFollowView2 = this.mView;
                    // Load-latest keeps hasMore only when the model has more and the page was not
                    // empty; if either fails, the result is false.
                    if (!this.mModel.isHasMore() || this.mModel.isNewDataEmpty()) {
                        hasMore = false;
                    }
                    fullFeedFollowView2.onLoadLatestResult(this.mModel.getAwemeItems(), hasMore);
                    break;
                }
                break;
        }
        MethodTracer.exit(32374L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "onSuccess", false);
    }

    /**
     * True only when a model is attached and its newRefreshData flag is set; false when no model
     * is attached.
     */
    public final boolean hasNewRefreshData() {
        boolean result = false;
        MethodTracer.enter(32393L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "hasNewRefreshData", false);
        if (!(this.mModel == null || !this.mModel.newRefreshData)) {
            result = true;
        }
        MethodTracer.exit(32393L, "com.ss.android.ugc.aweme.follow.presenter.FullFeedFollowFetchPresenter", "hasNewRefreshData", false);
        return result;
    }
}
