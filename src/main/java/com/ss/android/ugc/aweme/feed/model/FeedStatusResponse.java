/*
 * Gson body of a visibility-change reply: the base response fields plus label_private, which is
 * null when the server omits it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * Answer to a visibility change: the label to show on a private video.
 */
public class FeedStatusResponse extends BaseResponse {
    @SerializedName("label_private")
    public UrlModel labelPrivate;
}
