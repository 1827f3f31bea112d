/*
 * Gson model of a tag on a video: its type number and the picture urls drawn for it. Both fields
 * have setters, so a label can be built or changed locally and not only parsed.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * A tag shown on a video. Type 1 is the private label.
 */
public class VideoLabel {
    @SerializedName("label_type")
    private int labelType;

    @SerializedName("url_models")
    private UrlModel urlModels;

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public UrlModel getUrlModels() {
        return urlModels;
    }

    public void setUrlModels(UrlModel urlModels) {
        this.urlModels = urlModels;
    }
}
