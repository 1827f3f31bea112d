/*
 * Loads the list of posts for a sticker prop page by page and keeps the merged result in
 * lastResponse. refreshList and loadMoreList set loadType first, then fetchList queries
 * StickerPropApi on a background task and handleData reads loadType to decide between replacing
 * the list and appending to it. Each returned post is swapped for the instance AwemeManager keeps
 * and tagged with the request id and its position. The getters answer from lastResponse, so they
 * return null, 0 or false until a refresh has succeeded.
 */
package com.ss.android.ugc.aweme.carplay.sticker.presenter

import bolts.Task
import com.bytedance.common.utility.collection.CollectionUtils
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam
import com.ss.android.ugc.aweme.carplay.detail.presenter.AwemeListModel
import com.ss.android.ugc.aweme.carplay.sticker.api.StickerPropApi
import com.ss.android.ugc.aweme.carplay.sticker.model.StickerAwemeList
import com.ss.android.ugc.aweme.feed.AwemeManager
import com.ss.android.ugc.aweme.feed.model.Aweme
import java.util.concurrent.Callable

class StickerPropAwemeListModel : AwemeListModel<Any> {
    /**
     * Set only when a load-more request comes back empty; a refresh resets it to false.
     */
    private var endReached: Boolean = false
    private var lastResponse: StickerAwemeList? = null
    private var currentTabType: Int = 0
    // 1 = refresh, 4 = load more
    private var loadType: Int = 1

    override fun refreshList(params: Any): Task<Unit> {
        var challengeListParam = params as ChallengeListParam
        loadType = 1
        return fetchList(challengeListParam.id, 0L, DEFAULT_FETCH_COUNT)
    }

    override fun loadMoreList(params: Any): Task<Unit> {
        val challengeListParam = params as ChallengeListParam
        loadType = 4
        // Paging starts from 0 when nothing has been loaded, otherwise from the cursor of the last
        // merged page.
        val cursor = if (isDataEmpty()) 0L else (lastResponse?.cursor
                ?: 0L)
        return fetchList(challengeListParam.id, cursor, DEFAULT_FETCH_COUNT)
    }

    private fun fetchList(propId: String, cursor: Long, count: Int): Task<Unit> {
        return Task.callInBackground(Callable<StickerAwemeList> {
            return@Callable StickerPropApi.service.queryStickerAwemeList(propId, cursor, DEFAULT_FETCH_COUNT).get()
        }).onSuccess {
            handleData(it?.result)
        }
    }

    private fun handleData(response: StickerAwemeList?) {
        // An empty or missing page clears hasMore on the list already held, leaving the current
        // items untouched.
        if (response == null || CollectionUtils.isEmpty(response.items as Collection<Any>?)) {
            lastResponse?.setHasMore(0)
            endReached = loadType == 4
            return
        }

        var items = response!!.items

        // 计算数据然后更新
        for (i in items.indices) {
            var aweme = items[i]
            aweme = AwemeManager.getInstance().updateAweme(aweme)
            // updateAweme may return a shared instance, so the isTop flag from this response is
            // copied onto it.
            aweme!!.setIsTop(response.items[i].isTop)
            // The key joins aid with currentTabType + 3000, which is 3000 since currentTabType is
            // never changed here; i is the post's position within this response.
            AwemeManager.getInstance().setRequestIdAndIndex(aweme!!.aid + (currentTabType + 3000),
                    response.requestId, i)
            items[i] = aweme
        }

        when (loadType) {
            1 -> {
                // A refresh replaces everything held before with the new page.
                lastResponse = response
            }
            4 -> {
                lastResponse?.items?.addAll(response!!.items)
                lastResponse?.setCursor(response.cursor)
                // hasMore is combined with a bitwise and, so it stays 1 only when both the new
                // page and the list already held report 1.
                lastResponse?.setHasMore(response.hasMore and (lastResponse?.hasMore ?: 0))
            }
        }
    }

    override fun isHashMore(): Boolean {
        return lastResponse?.isHasMore ?: false
    }


    override fun getItems(): List<Aweme>? {
        return lastResponse?.items
    }

    override fun getCursor(): Long {
        return lastResponse?.cursor ?: 0
    }

    override fun isDataEmpty(): Boolean {
        return lastResponse?.items?.isEmpty() ?: true
    }

    override fun isLoadMoreEmpty(): Boolean {
        return endReached
    }

    companion object {
        const val DEFAULT_FETCH_COUNT = 20
    }
}
