/*
 * Tells a listener when a feed fetch starts and ends, and posts a FeedRefreshEvent2 when a fetch
 * started by navigation finishes. Call setTriggeredByNav and set refresh before sendRequest.
 * sendRequest notifies the listener, hands the call to the base class and records whether the base
 * class accepted it. onSuccess and onFailed end the same way: clear the navigation flag and post
 * the event, notify the listener, reset both flags, call the base class, then
 * ServiceLocator.onFetchFinished. The navigation flag is kept in step with the model's copy.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.ugc.aweme.common.presenter.BasePresenter;
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent2;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class FeedFetchPresenter extends BasePresenter<FeedFetchState> {
    /**
     * Every change is also written to model.triggeredByNav, so presenter and model always agree.
     */
    private boolean triggeredByNav = false;
    /**
     * Set by callers before a fetch; it goes to the listener when the fetch starts and is reset to
     * false after each finish.
     */
    public boolean refresh;
    private boolean requesting = false;
    /**
     * Optional; every use is null-checked.
     */
    public FeedFetchListener listener;

    /**
     * Marks the next fetch as triggered by navigation; the flag is cleared once that fetch finishes.
     */
    public final void setTriggeredByNav(boolean triggeredByNav) {
        MethodTracer.enter(32177L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "setTriggeredByNav", false);
        // The chained assignment gives the presenter and the model the same value.
        model.triggeredByNav = this.triggeredByNav = triggeredByNav;
        MethodTracer.exit(32177L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "setTriggeredByNav", false);
    }

    @Override
    public final boolean sendRequest(Object... args) {
        MethodTracer.enter(32220L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "sendRequest", false);
        // The listener hears about the request before the base class checks it, so it is notified
        // even when the request is rejected.
        if (listener != null) {
            listener.onRequestStateChanged(this.refresh);
        }
        // Records whether a request accepted by the base class is in flight. The finish callbacks
        // read this flag.
        boolean sent = super.sendRequest(args);
        // The OR keeps the flag true while an earlier accepted request is still pending; a later
        // rejected call does not clear it. Only the finish callbacks reset it.
        requesting = requesting || sent;
        MethodTracer.exit(32220L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "sendRequest", false);
        return sent;
    }

    @Override
    public final void onFailed(Exception e) {
        MethodTracer.enter(32274L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "onFailed", false);
        handleTrigger();
        if (listener != null) {
            // Reports true when no accepted request was recorded or the fetch was a refresh;
            // requesting=true with refresh=false reports false.
            listener.onRequestStateChanged(!requesting || refresh);
        }
        // The flags are cleared before the base callback runs, so anything it does already sees
        // them reset.
        requesting = refresh = false;
        super.onFailed(e);
        ServiceLocator.onFetchFinished();
        MethodTracer.exit(32274L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "onFailed", false);
    }

    /**
     * Clears the navigation flag and posts a {@link FeedRefreshEvent2} if it was set.
     */
    private void handleTrigger() {
        MethodTracer.enter(32299L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "handleTrigger", false);
        // Fetches not started by navigation post no event.
        if (triggeredByNav) {
            triggeredByNav = false;
            model.triggeredByNav = this.triggeredByNav;
            EventBus.getDefault().post(new FeedRefreshEvent2());
        }
        MethodTracer.exit(32299L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "handleTrigger", false);
    }

    @Override
    public final void onSuccess() {
        MethodTracer.enter(32332L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "onSuccess", false);
        handleTrigger();
        if (listener != null) {
            // Uses the same rule as onFailed so both outcomes report alike.
            listener.onRequestStateChanged(!requesting || refresh);
        }
        requesting = refresh = false;
        super.onSuccess();
        ServiceLocator.onFetchFinished();
        MethodTracer.exit(32332L, "com.ss.android.ugc.aweme.feed.presenter.FeedFetchPresenter",
                "onSuccess", false);
    }
}
