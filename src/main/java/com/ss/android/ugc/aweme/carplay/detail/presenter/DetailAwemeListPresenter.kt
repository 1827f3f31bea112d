/*
 * Runs refresh and load-more requests against a bound AwemeListModel and reports each outcome to
 * the attached view. bindModel must be called first, because both load methods read the lateinit
 * model. Both methods share one loading flag, so a request made while another is in flight is
 * ignored. Results are checked on the UI thread, and then the flag is cleared and any failure is
 * reported.
 */
package com.ss.android.ugc.aweme.carplay.detail.presenter

import bolts.Task
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam

class DetailAwemeListPresenter : MvpBasePresenter<DetailAwemeListView>() {
    private lateinit var mModel: AwemeListModel<ChallengeListParam>
    private var mIsLoading = false

    fun bindModel(model: AwemeListModel<ChallengeListParam>) {
        mModel = model
    }

    fun refreshList(param: ChallengeListParam) {
        if (mIsLoading) {
            return
        }
        mIsLoading = true

        view?.showRefreshLoading()

        mModel.refreshList(param)
            .onSuccess({
                // Runs only if the model task succeeded. On failure the error skips this block and
                // reaches continueWith below.
                if (mModel.isDataEmpty()) {
                    view?.showRefreshEmpty()
                } else {
                    // This assumes getItems() is non-null whenever isDataEmpty() is false, because a
                    // null throws here.
                    view?.showRefreshData(mModel.getItems()!!, mModel.isHashMore())
                }
            }, Task.UI_THREAD_EXECUTOR)
            .continueWith({
                // This continuation runs whether or not the earlier steps failed, so the flag is
                // cleared each time. An exception thrown inside the onSuccess block is reported
                // here as well.
                mIsLoading = false
                if (it.isFaulted) {
                    view?.showRefreshError(it.error)
                }
            })
    }

    fun loadMoreList(param: ChallengeListParam) {
        if (mIsLoading) {
            return
        }
        mIsLoading = true

        view?.showLoadMoreLoading()

        mModel.loadMoreList(param)
            .onSuccess({
                if (mModel.isLoadMoreEmpty()) {
                    view?.showLoadMoreEmpty()
                } else {
                    view?.showLoadMoreData(mModel.getItems()!!, mModel.isHashMore())
                }
            }, Task.UI_THREAD_EXECUTOR)
            .continueWith({
                mIsLoading = false
                if (it.isFaulted) {
                    view?.showLoadMoreError(it.error)
                }
            })
    }

    /**
     * Null when no model was bound (a list type without a model).
     */
    fun getModel(): AwemeListModel<ChallengeListParam>? {
        return if (::mModel.isInitialized) mModel else null
    }
}
