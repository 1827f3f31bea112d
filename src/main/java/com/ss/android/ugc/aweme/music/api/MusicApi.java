/*
 * Builds the music detail and music video list URLs from API_HOST plus their query parameters.
 * Each one is then fetched and parsed in a single blocking call through Api.executeGetJSONObject.
 */
package com.ss.android.ugc.aweme.music.api;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.music.model.MusicDetailResponse;
import com.ss.android.ugc.aweme.music.model.MusicListResponse;

/**
 * A music's detail and the videos that use it. The calls block until the response arrives, so call
 * them off the main thread.
 */
public final class MusicApi {
    /**
     * Both endpoint paths are appended to this base.
     */
    private static final String API_HOST = "https://api.example";

    private MusicApi() {
    }

    /**
     * clickReason is sent unchanged as click_reason, and the reply is parsed into
     * MusicDetailResponse.
     */
    public static MusicDetailResponse fetchMusicDetail(String musicId, int clickReason) {
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/music/detail/");
        urlBuilder.addParam("music_id", musicId);
        urlBuilder.addParam("click_reason", clickReason);
        return Api.executeGetJSONObject(urlBuilder.toString(), MusicDetailResponse.class, null);
    }

    /**
     * type is the list type of the grid (0 or 1).
     */
    public static MusicListResponse fetchMusicAwemeList(String musicId, long cursor, int count, int type) {
        // cursor, count and type go into the query unchanged, so paging depends on the cursor the
        // caller passes for each page.
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/music/aweme/");
        urlBuilder.addParam("music_id", musicId);
        urlBuilder.addParam("cursor", cursor);
        urlBuilder.addParam("count", count);
        urlBuilder.addParam("type", type);
        return Api.executeGetJSONObject(urlBuilder.toString(), MusicListResponse.class, null);
    }
}
