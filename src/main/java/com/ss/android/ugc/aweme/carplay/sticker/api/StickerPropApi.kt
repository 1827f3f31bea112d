/*
 * A Retrofit interface whose single shared service is created lazily, once, under a lock; the
 * query returns a Guava ListenableFuture for one page of videos.
 */
package com.ss.android.ugc.aweme.carplay.sticker.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.sticker.model.StickerAwemeList
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The videos made with a sticker (prop), a page at a time.
 */
interface StickerPropApi {

    companion object {
        val service: StickerPropApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitFactory.createCompatibleRetrofit("https://api.example").create(StickerPropApi::class.java)
        }
    }

    /**
     * The three arguments go out as the sticker_id, cursor and count query parameters of a GET to
     * this path.
     */
    @GET(value = "/aweme/v1/sticker/aweme/")
    fun queryStickerAwemeList(@Query("sticker_id") stickerId: String, @Query("cursor") cursor: Long, @Query("count") count: Int): ListenableFuture<StickerAwemeList>
}
