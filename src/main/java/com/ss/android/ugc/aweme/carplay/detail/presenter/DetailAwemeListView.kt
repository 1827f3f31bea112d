/*
 * At the start of each refresh or load-more the presenter calls a loading method, then an empty,
 * data or error method; hasMore carries the model's isHashMore value.
 */
package com.ss.android.ugc.aweme.carplay.detail.presenter

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.feed.model.Aweme

interface DetailAwemeListView : MvpView {

    fun showRefreshLoading()

    fun showRefreshError(exception: Exception)

    fun showRefreshEmpty()

    fun showRefreshData(data: List<Aweme>, hasMore: Boolean)

    fun showLoadMoreLoading()

    fun showLoadMoreError(exception: Exception)

    fun showLoadMoreEmpty()

    fun showLoadMoreData(data: List<Aweme>, hasMore: Boolean)
}
