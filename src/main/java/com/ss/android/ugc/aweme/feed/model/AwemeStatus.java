/*
 * The status of an aweme as Gson parses it. Missing keys read as false or 0, so an absent
 * private_status reads as public. setPrivateStatus changes visibility locally only, with no range
 * check on the value.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * privateStatus: 0 public, 1 private, 2 friends only.
 */
public class AwemeStatus {
    @SerializedName("allow_comment")
    private boolean allowComment;

    @SerializedName("is_delete")
    private boolean delete;

    @SerializedName("private_status")
    private int privateStatus;

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isDelete() {
        return delete;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }
}
