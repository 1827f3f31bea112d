package com.ss.android.ugc.aweme.common;

/**
 * The name some presenters use for BasePresenter.
 */
public class BaseViewPresenter<M extends BaseModel, V> extends BasePresenter<M, V> {
}
