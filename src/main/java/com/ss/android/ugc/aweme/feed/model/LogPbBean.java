/*
 * Gson holder of impr_id, returned unchanged by getImprId.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

public class LogPbBean {
    @SerializedName("impr_id")
    private String imprId;

    public String getImprId() {
        return imprId;
    }
}
