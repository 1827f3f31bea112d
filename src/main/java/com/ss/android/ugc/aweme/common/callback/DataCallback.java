package com.ss.android.ugc.aweme.common.callback;

/**
 * The name some lists use for the list view callback.
 */
public interface DataCallback<T> extends com.ss.android.ugc.aweme.common.presenter.DataCallback<T> {
}
