/*
 * Callbacks BatchDetailPresenter invokes: the list of fetched awemes on success, or the exception
 * on failure.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

public interface BatchDetailView extends BaseView {
    void showAwemeList(List<Aweme> list);

    void showBatchError(Exception exception);
}
