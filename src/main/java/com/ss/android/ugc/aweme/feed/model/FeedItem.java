/*
 * Gson model of one playable file; the inherited UrlModel carries its urls, and is_h265 sets the
 * flag, which stays false when the JSON lacks it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * A play address: the urls of one video file, and whether that file is H.265.
 */
public class FeedItem extends UrlModel {
    @SerializedName("is_h265")
    private boolean h265;

    public boolean isH265() {
        return h265;
    }
}
