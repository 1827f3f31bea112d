/*
 * Gson model for the JSON key "message"; setStatusMessage writes the same field that getMessage
 * reads.
 */
package com.ss.android.ugc.aweme.report.model;

import com.google.gson.annotations.SerializedName;

public class Report {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setStatusMessage(String statusMessage) {
        this.message = statusMessage;
    }
}
