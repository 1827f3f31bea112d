package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget;

/**
 * Single-method contract for toggling a refreshing state; true means refreshing. Every
 * Refreshable is a RefreshController.
 */
public interface Refreshable extends RefreshController {
  void setRefreshing(boolean isRefreshing);
}
