/*
 * Extends the support library's pull-to-refresh layout so callers can read whether a refresh is
 * running from a plain field. Both ways a refresh begins update mRefreshing: code calls
 * setRefreshing, and a user pull goes through the wrapped listener. setRefreshing(false) is the
 * only shown path that clears it. Switching the refresh UI off disables the whole view, which
 * blocks the pull gesture.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support SwipeRefreshLayout with its refreshing state readable as mRefreshing and its pull
 * gesture and spinner switchable as one.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout
        implements Refreshable, RefreshUiSwitch {
    /**
     * True from a pull or setRefreshing(true) until setRefreshing(false).
     */
    public boolean mRefreshing;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Set here as well as in the pull wrapper, so both ways of starting and the one way of
        // stopping keep the field in step with the base class.
        mRefreshing = refreshing;
        super.setRefreshing(refreshing);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener is passed through unwrapped, so clearing it leaves no wrapper behind.
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        // A pull starts refreshing inside the base class, so the state is recorded here.
        super.setOnRefreshListener(() -> {
            // Set before onRefresh runs, so the listener already reads mRefreshing as true.
            mRefreshing = true;
            listener.onRefresh();
        });
    }

    @Override
    public void setRefreshUiEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
