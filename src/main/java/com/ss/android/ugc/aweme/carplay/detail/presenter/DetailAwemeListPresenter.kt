package com.ss.android.ugc.aweme.carplay.detail.presenter

import a.h
import com.hannesdorfmann.mosby.mvp.a_2
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam
import com.ss.android.ugc.aweme.feed.model.Aweme

/**
 * Refresh and load more share one loading flag, so either call is dropped while the other is in
 * flight.
 */
class DetailAwemeListPresenter : a_2<DetailAwemeListView>() {
    /**
     * bindModel must run before any other call, or the lateinit access throws.
     */
    private lateinit var mModel: AwemeListModel<Aweme, ChallengeListParam>
    private var mIsLoading = false

    fun bindModel(model: AwemeListModel<Aweme, ChallengeListParam>) {
        mModel = model
    }

    fun refreshList(param: ChallengeListParam) {
        if (mIsLoading) {
            return
        }
        mIsLoading = true

        a()?.showRefreshLoading()

        mModel.refresh(param)
            .b({
                if (mModel.isEmpty()) {
                    a()?.showRefreshEmpty()
                } else {
                    // This assumes getList() is non-null whenever isEmpty() is false, because a
                    // null throws here.
                    a()?.showRefreshData(mModel.getList()!!, mModel.hasMore())
                }
            }, h.c)
            .a({
                // The flag is cleared only in this second callback, so the next request waits
                // until it runs.
                mIsLoading = false
                if (it.c()) {
                    a()?.showRefreshError(it.e())
                }
            })
    }

    fun loadMoreList(param: ChallengeListParam) {
        if (mIsLoading) {
            return
        }
        mIsLoading = true

        a()?.showLoadMoreLoading()

        mModel.loadMore(param)
            .b({
                if (mModel.isLoadMoreEmpty()) {
                    a()?.showLoadMoreEmpty()
                } else {
                    a()?.showLoadMoreData(mModel.getList()!!, mModel.hasMore())
                }
            }, h.c)
            .a({
                mIsLoading = false
                if (it.c()) {
                    a()?.showLoadMoreError(it.e())
                }
            })
    }

    fun getModel(): AwemeListModel<Aweme, ChallengeListParam> {
        return mModel
    }
}
