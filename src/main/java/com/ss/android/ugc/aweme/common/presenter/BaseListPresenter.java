package com.ss.android.ugc.aweme.common.presenter;

/**
 * The name some screens use for the list BasePresenter.
 */
public class BaseListPresenter<M extends BaseListModel> extends BasePresenter<M> {
}
