/*
 * A single method, so callers may pass a lambda; true enables and false disables.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

/**
 * Turns the pull-to-refresh gesture and its spinner on or off.
 */
public interface RefreshUiSwitch {
    void setRefreshUiEnabled(boolean enabled);
}
