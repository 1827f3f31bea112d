/*
 * Stores only the refresh layout given to init and forwards each setRefreshUiEnabled call to it,
 * which turns the layout's pull gesture and spinner on or off together.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

import android.view.ViewGroup;

/**
 * Holds a panel's refresh layout (the container is not needed) so its refresh UI can be switched after the panel is built.
 * Before init, switching does nothing.
 */
public class SwipeRefreshHelper implements RefreshUiSwitch {
    private SwipeRefreshLayout refreshLayout;

    public void init(ViewGroup container, SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void setRefreshUiEnabled(boolean enabled) {
        // A null layout passed to init also leaves switching a no-op.
        if (refreshLayout != null) {
            refreshLayout.setRefreshUiEnabled(enabled);
        }
    }
}
