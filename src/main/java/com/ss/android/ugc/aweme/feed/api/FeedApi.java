/*
 * Builds the Retrofit interface lazily on first use and offers blocking wrappers around it and
 * around plain GET requests. fetchFeed waits on the Retrofit future and turns an
 * ExecutionException into the exception returned by RetrofitFactory.getCompatibleException.
 * diggItem, dislikeItem and reportShow build their URL with UrlBuilder on API_HOST and run it
 * through Api.executeGetJSONObject, which parses the body as a BaseResponse.
 */
package com.ss.android.ugc.aweme.feed.api;

import android.support.v4.util.Pair;

import com.google.common.util.concurrent.ListenableFuture;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.app.api.RetrofitFactory;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

import java.util.concurrent.ExecutionException;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feed endpoints: the hot, follow and teen feeds, the nearby feed, like, dislike and play stats.
 * The calls block, so they run off the main thread.
 */
public final class FeedApi {
    /**
     * Base of both the Retrofit paths and the UrlBuilder URLs, so changing it moves every call in
     * this class.
     */
    public static final String API_HOST = "https://api.example";

    /**
     * Paths are relative to API_HOST. Each method returns a future, and the static wrappers block
     * on it.
     */
    public interface RetrofitApi {
        /**
         * type: 1 refresh, 2 newer items, 4 next page. feed_type: 0 hot, 1 follow, 10 teen. pull_type: 0
         * first load, 1 pull or insert, 2 more, 3 automatic. aweme_id puts that item first.
         */
        @GET("/aweme/v1/feed/")
        ListenableFuture<AwemeListData> fetchFeed(@Query("type") int type, @Query("max_cursor") long maxCursor,
                                                  @Query("min_cursor") long minCursor, @Query("count") int count,
                                                  @Query("feed_type") int feedType, @Query("pull_type") int pullType,
                                                  @Query("aweme_id") String awemeId);

        /**
         * pullType is an Integer, so passing null leaves pull_type out of the query, since
         * Retrofit skips null query values. The awemeType argument is sent as feed_style.
         */
        @GET("/aweme/v1/nearby/feed/")
        ListenableFuture<AwemeListData> fetchNearbyFeed(@Query("cursor") long cursor, @Query("count") long count,
                                                        @Query("feed_style") int awemeType, @Query("pull_type") Integer pullType,
                                                        @Query("uuid") String uuid, @Query("city") String cityCode,
                                                        @Query("latitude") String latitude, @Query("longitude") String longitude,
                                                        @Query("poi_class_code") int poiClassCode,
                                                        @Query("location_permission") int locationPermission);
    }

    /**
     * Cached instance, created and read only inside the synchronized getApi.
     */
    private static RetrofitApi api;

    private FeedApi() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized RetrofitApi getApi() {
        if (api == null) {
            api = RetrofitFactory.createCompatibleRetrofit(API_HOST).create(RetrofitApi.class);
        }
        return api;
    }

    /**
     * get() blocks until the response or a failure arrives. InterruptedException passes through
     * unchanged under throws Exception.
     */
    public static AwemeListData fetchFeed(int type, long maxCursor, long minCursor, int count, int feedType,
                                          int pullType, String awemeId) throws Exception {
        try {
            return getApi().fetchFeed(type, maxCursor, minCursor, count, feedType, pullType, awemeId).get();
        } catch (ExecutionException e) {
            throw RetrofitFactory.getCompatibleException(e);
        }
    }

    /**
     * Likes (type 1) or unlikes (type 0) the aweme; the answer is the aid and the type.
     */
    public static Pair<String, Integer> diggItem(String aid, int type) {
        // The server's response is parsed but not returned. The pair only echoes the arguments,
        // for example ("123", 1) for a like.
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/commit/item/digg/");
        urlBuilder.addParam("aweme_id", aid);
        urlBuilder.addParam("type", type);
        Api.executeGetJSONObject(urlBuilder.toString(), BaseResponse.class, null);
        return new Pair<>(aid, type);
    }

    /**
     * Tells the server the user is not interested in the aweme.
     */
    public static String dislikeItem(String aid) {
        // As with diggItem, the parsed response is dropped and the aid is echoed back.
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/commit/dislike/item/");
        urlBuilder.addParam("aweme_id", aid);
        Api.executeGetJSONObject(urlBuilder.toString(), BaseResponse.class, null);
        return aid;
    }

    /**
     * Counts a show of the aweme: share and play deltas, its type, and the page it was shown on (-1 when
     * not given).
     */
    public static BaseResponse reportShow(String aid, int shareDelta, int playDelta, int awemeType, int page) {
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/aweme/stats/");
        urlBuilder.addParam("item_id", aid);
        urlBuilder.addParam("share_delta", shareDelta);
        urlBuilder.addParam("play_delta", playDelta);
        urlBuilder.addParam("aweme_type", awemeType);
        // Any negative page leaves the parameter out, so -1 sends no page, while 0 is sent as
        // page=0.
        if (page >= 0) {
            urlBuilder.addParam("page", page);
        }
        return Api.executeGetJSONObject(urlBuilder.toString(), BaseResponse.class, null);
    }
}
