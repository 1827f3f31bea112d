package com.ss.android.ugc.aweme.common.list;

import com.ss.android.ugc.aweme.common.presenter.BaseListModel;

/**
 * The name some screens use for the list BasePresenter.
 */
public class BasePresenter<M extends BaseListModel> extends com.ss.android.ugc.aweme.common.presenter.BasePresenter<M> {
}
