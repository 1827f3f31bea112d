package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.feed.model.FeedItem

interface PlaybackSource {
    /**
     * getUrl and isPrepared only read. The other two methods set the item and callbacks.
     */
    fun getUrl(): String?

    val isPrepared: Boolean

    fun setFeedItem(item: FeedItem)

    fun setCallbacks(onUrlReady: (String) -> Unit, onReady: () -> Unit)
}
