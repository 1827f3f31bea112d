/*
 * Gson model for one feedback entry, mapping the JSON keys audit_type, reason_type and text onto
 * fields with getters and setters.
 */
package com.ss.android.ugc.aweme.report.model;

import com.google.gson.annotations.SerializedName;

public class ReportFeedback {
    /**
     * The two int codes stay 0 when their keys are missing from the JSON.
     */
    @SerializedName("audit_type")
    private int auditType;
    @SerializedName("reason_type")
    private int reasonType;
    @SerializedName("text")
    private String text;

    public int getReasonType() {
        return this.reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAuditType() {
        return this.auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }
}
