package com.ss.android.ugc.aweme.carplay.detail.presenter

import bolts.Task
import com.ss.android.ugc.aweme.feed.model.Aweme

interface AwemeListModel<in K> {

    fun getItems(): List<Aweme>?

    fun isHashMore(): Boolean

    fun isDataEmpty(): Boolean

    /**
     * The presenter checks this after loadMore and checks isDataEmpty after refresh.
     */
    fun isLoadMoreEmpty(): Boolean

    fun refreshList(param: K): Task<Unit>

    fun loadMoreList(param: K): Task<Unit>

    fun getCursor(): Long
}
