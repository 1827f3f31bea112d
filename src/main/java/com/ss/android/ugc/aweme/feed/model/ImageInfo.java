/*
 * Gson holder of an image's label_thumb picture; getLabelThumb returns null when the JSON lacks
 * it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

public class ImageInfo {
    @SerializedName("label_thumb")
    private UrlModel labelThumb;

    public UrlModel getLabelThumb() {
        return labelThumb;
    }
}
