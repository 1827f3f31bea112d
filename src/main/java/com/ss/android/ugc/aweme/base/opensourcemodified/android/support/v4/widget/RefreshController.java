/*
 * A single method, so a lambda can stand in where no refresh view is at hand.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

/**
 * Starts or stops a refresh indicator; Refreshable is its other name.
 */
public interface RefreshController {
    void setRefreshing(boolean isRefreshing);
}
