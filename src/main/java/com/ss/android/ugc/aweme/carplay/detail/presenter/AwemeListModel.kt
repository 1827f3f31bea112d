package com.ss.android.ugc.aweme.carplay.detail.presenter

import a.h

interface AwemeListModel<T, in K> {

    fun getList(): List<T>?

    fun hasMore(): Boolean

    fun isEmpty(): Boolean

    /**
     * The presenter checks this after loadMore and checks isEmpty after refresh.
     */
    fun isLoadMoreEmpty(): Boolean

    fun refresh(param: K): h<Unit>

    fun loadMore(param: K): h<Unit>

    fun getCursor(): Long
}
