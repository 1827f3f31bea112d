/*
 * Callback contract for a view that shows a visibility-change result or an error.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.ugc.aweme.common.BaseView;

public interface FeedStatusView extends BaseView {
    void onStatusChanged(android.support.v4.util.Pair<String, Integer> response);
    void onError(Exception e);
}
