/*
 * Loads a challenge's video list page by page in the background and keeps the merged result in
 * memory for the list UI. refreshList and loadMoreList set loadType, then fetchList runs
 * ChallengeListCallable off the main thread. On success, handleData folds the reply into the
 * stored response: a refresh replaces it, and a load-more appends its items and advances the
 * cursor. The query methods read only that stored response and the endReached flag, so they
 * reflect the last successful load. Before any load they report no items, cursor 0 and no more
 * pages.
 */
package com.ss.android.ugc.aweme.carplay.challenge.presenter

import bolts.Continuation
import bolts.Task
import com.bytedance.common.utility.collection.CollectionUtils
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam
import com.ss.android.ugc.aweme.carplay.detail.presenter.AwemeListModel
import com.ss.android.ugc.aweme.challenge.api.ChallengeApi
import com.ss.android.ugc.aweme.challenge.model.ChallengeAwemeResponse
import com.ss.android.ugc.aweme.feed.AwemeManager
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.rhea.trace.MethodTracer
import java.util.concurrent.Callable

class ChallengeAwemeListModel : AwemeListModel<ChallengeListParam> {
    /**
     * Set only when a reply comes back with no items: true if that reply was a load-more, false if
     * it was a refresh. isLoadMoreEmpty reads it.
     */
    private var endReached = false
    /**
     * Taken from the latest fetchList call and used in handleData to build the key under which
     * each item's request id and index are recorded.
     */
    private var requestType: Int = 0
    /**
     * The accumulated result. A refresh replaces it, while a load-more appends to its awemeList in
     * place and copies over cursor and has-more, so getItems hands out that same growing list.
     */
    private var response: ChallengeAwemeResponse? = null
    // 1: refresh, 4: load more
    private var loadType = 1

    override fun refreshList(param: ChallengeListParam): Task<Unit> {
        MethodTracer.enter(29578L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "refreshList", false);
        MethodTracer.enter(29563L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "refreshList", false);
        loadType = 1
        // Always starts at cursor 0 with a page size of 20. loadType is set first because
        // handleData reads it when the reply arrives.
        val result = fetchList(param.id, 0, 20, param.requestType, param.flag)
        MethodTracer.exit(29563L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "refreshList", false);
        MethodTracer.exit(29578L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "refreshList", false);
        return result
    }

    override fun loadMoreList(param: ChallengeListParam): Task<Unit> {
        MethodTracer.enter(29676L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "loadMoreList", false);
        MethodTracer.enter(29660L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "loadMoreList", false);
        loadType = 4
        // Continues from the stored cursor, or falls back to 0 when no items are stored, so a
        // load-more before any data fetches the first page again. For example, a stored cursor of
        // 40 is sent as 40.
        val cursor = if (!isDataEmpty() && response != null) response!!.cursor else 0L
        val result = fetchList(param.id, cursor, 20, param.requestType, param.flag)
        MethodTracer.exit(29660L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "loadMoreList", false);
        MethodTracer.exit(29676L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "loadMoreList", false);
        return result
    }

    private fun fetchList(id: String,
                          cursor: Long,
                          count: Int,
                          requestType: Int,
                          flag: Boolean): Task<Unit> {
        MethodTracer.enter(29724L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "fetchList", false);
        this.requestType = requestType
        // The request runs on a Bolts background thread. onSuccess is given no executor, so
        // handleData runs on the thread that finished the task. A faulted request skips handleData
        // and passes its error on in the returned task.
        val result = Task.callInBackground(ChallengeListCallable(id, cursor, count, requestType, flag))
            .onSuccess(Continuation<ChallengeAwemeResponse, Unit> {
                MethodTracer.enter(29776L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$2", "then", false);
                MethodTracer.enter(30045L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$2", "then", false);
                handleData(it.result)
                MethodTracer.exit(30045L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$2", "then", false);
                MethodTracer.exit(29776L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$2", "then", false);
            })
        MethodTracer.exit(29724L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "fetchList", false);
        return result
    }

    private fun handleData(response: ChallengeAwemeResponse?) {
        MethodTracer.enter(29979L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "handleData", false);
        val curLoadType = loadType
        // A null reply or an empty list is treated as the end of the data and goes to the else
        // branch.
        if (response != null && !CollectionUtils.isEmpty(response.awemeList)) {
            response.awemeList.forEachIndexed { index, item ->
                val aweme = AwemeManager.getInstance().updateAweme(item)
                AwemeManager.getInstance().setRequestIdAndIndex(aweme.aid + (requestType + 3000), response.requestId, index)
                response.awemeList[index] = aweme
            }

            when (curLoadType) {
                1 -> this.response = response
                4 -> {
                    // Appending needs an earlier stored response; if there is none, the load-more
                    // items are dropped.
                    this@ChallengeAwemeListModel.response?.awemeList?.addAll(response.awemeList)
                    this.response?.let {
                        it.cursor = response.cursor
                        // Has-more becomes the bitwise and of both flags, so once any page reports
                        // 0 it stays 0; for example, a stored 1 and a new 0 give 0.
                        it.setHasMore(response.hasMoreFlag and it.hasMoreFlag)
                    }
                }
            }
        } else {
            // On an empty reply the stored items are kept, not cleared, and only has-more is
            // turned off.
            this.response?.let {
                it.setHasMore(0)
            }
            endReached = curLoadType == 4
        }

        MethodTracer.exit(29979L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "handleData", false);
    }


    // タグ一覧API獲得任務
    private class ChallengeListCallable(private val id: String,
                                        private val cursor: Long,
                                        private val count: Int,
                                        private val requestType: Int,
                                        private val flag: Boolean)
        : Callable<ChallengeAwemeResponse> {

        /**
         * Runs on the background thread. Anything getChallengeAwemeList throws faults the task, so
         * handleData is skipped for that request.
         */
        override fun call(): ChallengeAwemeResponse {
            MethodTracer.enter(29494L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$1", "call", false);
            MethodTracer.enter(29529L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$1", "call", false);
            val call = ChallengeApi.getChallengeAwemeList(id, cursor, count, requestType, flag)
            MethodTracer.exit(29529L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$1", "call", false);
            MethodTracer.exit(29494L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel\$fetchList\$1", "call", false);
            return call
        }
    }

    override fun isHashMore(): Boolean {
        MethodTracer.enter(29999L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "isHashMore", false);
        // False until a response has been stored.
        val result = if (response != null) response!!.isHasMore else false
        MethodTracer.exit(29999L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "isHashMore", false);
        return result
    }

    override fun getItems(): List<Aweme>? {
        MethodTracer.enter(30024L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "getItems", false);
        // Returns the stored list itself, which later load-mores append to. It is null until the
        // first non-empty reply is stored.
        val result = response?.awemeList
        MethodTracer.exit(30024L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "getItems", false);
        return result
    }

    override fun getCursor(): Long {
        MethodTracer.enter(30044L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "getCursor", false);
        val result = response?.cursor ?: 0L
        MethodTracer.exit(30044L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "getCursor", false);
        return result
    }

    override fun isDataEmpty(): Boolean {
        MethodTracer.enter(30078L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "isDataEmpty", false);
        // True both when nothing is stored and when the stored list is empty.
        val result = response?.awemeList?.isEmpty() ?: true
        MethodTracer.exit(30078L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel", "isDataEmpty", false);
        return result
    }

    /**
     * Reports endReached as it was set by the last empty reply.
     */
    override fun isLoadMoreEmpty() = endReached
}
