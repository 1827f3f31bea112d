package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

/**
 * Single-method contract for toggling a refreshing state; true means refreshing.
 */
public interface Refreshable {
  void setRefreshing(boolean isRefreshing);
}
