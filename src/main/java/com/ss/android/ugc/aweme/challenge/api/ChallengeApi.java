/*
 * Builds the challenge feed URL from the lookup and paging arguments and runs a GET whose result
 * is parsed into ChallengeAwemeResponse. It then stamps that response with the request id read
 * from the request metadata.
 */
package com.ss.android.ugc.aweme.challenge.api;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.net.http.request.RequestExtra;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.api.ApiUtils;
import com.ss.android.ugc.aweme.challenge.model.ChallengeAwemeResponse;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ChallengeApi {

    public static ChallengeAwemeResponse getChallengeAwemeList(String challengeKey, long cursor, int count, int listType, boolean isHashtag) {
        MethodTracer.enter(16851L, "com.ss.android.ugc.aweme.challenge.api.ChallengeApi", "getChallengeAwemeList", false);
        String baseUrl = "https://api.example/aweme/v1/challenge/aweme/";
        // List type 2 uses the default list, any other type the fresh list.
        UrlBuilder urlBuilder = new UrlBuilder(listType == 2 ? baseUrl : "https://api.example/aweme/v1/challenge/fresh/aweme/");

        // A hashtag is looked up by name with query_type 1; otherwise the key is sent as a
        // challenge id with query_type 0. For example, key abc with isHashtag false sends
        // ch_id=abc and query_type=0.
        if (isHashtag) {
            urlBuilder.addParam("hashtag_name", challengeKey);
            urlBuilder.addParam("query_type", 1);
        } else {
            urlBuilder.addParam("ch_id", challengeKey);
            urlBuilder.addParam("query_type", 0);
        }
        urlBuilder.addParam("cursor", cursor);
        urlBuilder.addParam("count", count);
        urlBuilder.addParam("type", 5);
        // Passed into the request so that the request id can be read back from it afterwards.
        RequestExtra requestExtra = new RequestExtra();
        ChallengeAwemeResponse challengeAwemeResponse = Api.executeGetJSONObject(urlBuilder.toString(), ChallengeAwemeResponse.class, null, requestExtra);
        challengeAwemeResponse.requestId = ApiUtils.getRequestId(requestExtra);
        MethodTracer.exit(16851L, "com.ss.android.ugc.aweme.challenge.api.ChallengeApi", "getChallengeAwemeList", false);
        return challengeAwemeResponse;
    }
}
