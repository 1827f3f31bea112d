package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.feed.model.FeedItem

interface PlaybackSource {
    /**
     * getUrl and isH265 only read. The other two methods set the item and callbacks.
     */
    fun getUrl(): String?

    val isH265: Boolean

    fun setFeedItem(item: FeedItem)

    fun setCallbacks(onSuccess: (String) -> Unit, onError: () -> Unit)
}
