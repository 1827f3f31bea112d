/*
 * Loads a music's aweme list in pages on a background thread and keeps every page merged into one
 * cached response. refreshList and loadMoreList set loadMode before calling fetchList, and
 * handleData reads it after the fetch succeeds to choose between replacing the cache and appending
 * to it. Each fetched item is swapped for the instance AwemeManager returns before it is stored.
 * The getters only read the cached response and the end flag.
 */
package com.ss.android.ugc.aweme.carplay.music.presenter

import bolts.Continuation
import bolts.Task
import com.bytedance.common.utility.collection.CollectionUtils
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam
import com.ss.android.ugc.aweme.carplay.detail.presenter.AwemeListModel
import com.ss.android.ugc.aweme.feed.AwemeManager
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.music.api.MusicApi
import com.ss.android.ugc.aweme.music.model.MusicListResponse
import java.util.concurrent.Callable

class MusicAwemeListModel : AwemeListModel<ChallengeListParam> {
    private class ListFetchCallable(private val id: String, private val cursor: Long, private val count: Int, private val type: Int) :
            Callable<MusicListResponse> {
        override fun call() = MusicApi.fetchMusicAwemeList(id, cursor, count, type)
    }

    private var response: MusicListResponse? = null
    // 1 while refreshing, 4 while loading more
    private var loadMode = 1
    /**
     * Set to true only when a load-more returns null or no items; a refresh that returns nothing
     * sets it back to false.
     */
    private var reachedEnd = false

    override fun refreshList(param: ChallengeListParam): Task<Unit> {
        loadMode = 1
        return fetchList(param.id, 0L, 20, param.type)
    }

    override fun loadMoreList(param: ChallengeListParam): Task<Unit> {
        loadMode = 4
        // When the cached list is empty or missing, the fetch starts again at cursor 0; otherwise
        // it continues from the cursor the last page stored.
        return fetchList(param.id, if (isDataEmpty()) 0L else response?.cursor ?: 0L, 20, param.type)
    }

    private fun fetchList(id: String, cursor: Long, count: Int, type: Int): Task<Unit> {
        return Task.callInBackground<MusicListResponse>(ListFetchCallable(id,
                cursor, 20, type)).onSuccess(Continuation<MusicListResponse, Unit> { task ->
            handleData(task?.result)
        })
    }

    private fun handleData(data: MusicListResponse?) {
        // An empty page keeps the cached items but marks the cache as having no more pages.
        if (data == null || CollectionUtils.isEmpty(data.items)) {
            if (response != null) {
                response!!.hasMore = 0
            }
            reachedEnd = loadMode == 4
            return
        }

        val awemes = data.items
        val entryCount = awemes.size
        for (i in 0 until entryCount) {
            val submitAweme = awemes[i]
            // The list slot is overwritten with whatever updateAweme returns, so later reads see
            // that instance rather than the freshly parsed one.
            val duplicatedAweme = AwemeManager.getInstance().updateAweme(submitAweme)
            awemes[i] = duplicatedAweme
        }

        when (loadMode) {
            1 -> response = data
            // Appending only works on an existing cache; if no refresh has stored a response yet,
            // this page is dropped.
            4 -> {
                if (response != null) {
                    val items = response!!.items
                    items?.addAll(data.items)
                }
                if (response != null) {
                    response!!.cursor = data.cursor
                    // The bitwise and keeps hasMore at 0 once any page reports 0: for example, 1
                    // and 0 gives 0.
                    response!!.hasMore = data.hasMore and response!!.hasMore
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun isHashMore(): Boolean = response?.isHasMore ?: false

    override fun getItems(): List<Aweme>? = response?.items

    override fun getCursor(): Long = response?.cursor ?: 0L

    override fun isDataEmpty(): Boolean = response?.items?.isEmpty() ?: true

    override fun isLoadMoreEmpty(): Boolean = reachedEnd
}
