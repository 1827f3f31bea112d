/*
 * Builds the search item URL with keyword, cursor and count as query parameters, fetches it and
 * parses the JSON reply into AwemeListData.
 */
package com.ss.android.ugc.aweme.discover.api;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

/**
 * The videos found for a keyword, a page at a time. Blocks until the response arrives, so call it
 * off the main thread.
 */
public final class SearchApi {
    private static final String API_HOST = "https://api.example";

    private SearchApi() {
    }

    public static AwemeListData searchVideos(String keyword, long cursor, int count) {
        UrlBuilder urlBuilder = new UrlBuilder(API_HOST + "/aweme/v1/search/item/");
        urlBuilder.addParam("keyword", keyword);
        // Each parameter is added as given; nothing here checks for an empty keyword or a zero
        // count.
        urlBuilder.addParam("cursor", cursor);
        urlBuilder.addParam("count", count);
        return Api.executeGetJSONObject(urlBuilder.toString(), AwemeListData.class, null);
    }
}
