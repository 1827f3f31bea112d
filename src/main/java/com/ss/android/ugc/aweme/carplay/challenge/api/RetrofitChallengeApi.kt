/*
 * Defines the HTTP endpoints for fetching a challenge's detail and a paged list of its videos.
 * Each call returns a ListenableFuture that resolves to a ChallengeDetail, and the companion
 * object holds the single Retrofit-built instance that callers share.
 */
package com.ss.android.ugc.aweme.carplay.challenge.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.RetrofitFactory
import com.ss.android.ugc.aweme.carplay.challenge.model.ChallengeDetail
import retrofit2.http.GET
import retrofit2.http.Query

interface RetrofitChallengeApi {

    companion object ChallengeApiHolder {
        /**
         * Built once, when the companion object is first touched. Every caller then goes through
         * this shared instance.
         */
        val api: RetrofitChallengeApi = RetrofitFactory.createCompatibleRetrofit("https://api.example").create(RetrofitChallengeApi::class.java)
    }

    @GET(value = "/aweme/v1/challenge/detail/")
    fun getChallengeDetail(@Query("ch_id") cid: String?, @Query("query_type") queryType: Int, @Query("click_reason") clickReason: Int): ListenableFuture<ChallengeDetail>

    /**
     * Pages through results with cursor and count. It returns the same ChallengeDetail type as the
     * detail call.
     */
    @GET(value = "/aweme/v1/challenge/aweme/")
    fun getChallengeAwemeList(@Query("ch_id") cid: String?, @Query("query_type") queryType: Int, @Query("cursor") cursor: Long, @Query("count") count: Int, @Query("type") type: Int): ListenableFuture<ChallengeDetail>
}
