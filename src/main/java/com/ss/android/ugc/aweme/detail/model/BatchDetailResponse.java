/*
 * Gson maps the batch detail reply onto this class: a request id plus the list of returned awemes.
 */
package com.ss.android.ugc.aweme.detail.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

public class BatchDetailResponse {
    @SerializedName("rid")
    public String requestId;
    @SerializedName("aweme_details")
    public List<Aweme> awemeList;
}
