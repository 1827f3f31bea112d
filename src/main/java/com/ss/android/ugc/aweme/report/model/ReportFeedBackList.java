/*
 * Gson wrapper that turns the JSON "data" array into a list of ReportFeedback; the list stays null
 * if that key is absent.
 */
package com.ss.android.ugc.aweme.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportFeedBackList {
    @SerializedName("data")
    List<ReportFeedback> data;

    public List<ReportFeedback> getData() {
        return this.data;
    }

    public void setData(List<ReportFeedback> list) {
        this.data = list;
    }
}
