/*
 * Adapts a SwipeRefreshLayout to the Refreshable interface. Setting refreshing updates the wrapped
 * layout directly. Turning refreshing off also posts a Consumer on the default EventBus, which
 * subscribers can apply to their own layouts.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.Refreshable;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;
import com.ss.android.ugc.aweme.main.event.Consumer;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class MainSwipeRefresh implements Refreshable {
    private SwipeRefreshLayout refreshLayout;

    public MainSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        MethodTracer.onMethodEnter(31512L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh", "setRefreshing", false);
        this.refreshLayout.setRefreshing(refreshing);
        // Only the stop case is broadcast. Starting a refresh affects just the wrapped layout.
        if (!refreshing) {
            // Let other subscribers stop their own refresh indicators as well.
            EventBus.getDefault().post(new Consumer<SwipeRefreshLayout>() {
                @Override
                public final void accept(SwipeRefreshLayout swipeRefreshLayout) {
                    MethodTracer.onMethodEnter(31517L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh$1", "accept", false);
                    MethodTracer.onMethodEnter(31502L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh$1", "accept", false);
                    // The captured argument is always false here, because the consumer is only
                    // built when refreshing is off.
                    swipeRefreshLayout.setRefreshing(refreshing);
                    MethodTracer.onMethodExit(31502L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh$1", "accept", false);
                    MethodTracer.onMethodExit(31517L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh$1", "accept", false);
                }
            });
        }
        MethodTracer.onMethodExit(31512L, "com.ss.android.ugc.aweme.main.MainSwipeRefresh", "setRefreshing", false);
    }
}
