/*
 * Callbacks DetailPresenter invokes: one with the loaded aweme, one with the failure.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.feed.model.Aweme;

public interface DetailView extends BaseView {
    void showAweme(Aweme aweme);

    void showError(Exception exception);
}
