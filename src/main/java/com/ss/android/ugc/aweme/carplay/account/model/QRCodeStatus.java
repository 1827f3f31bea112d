/*
 * Read-only Gson model of a status answer. QrCodeLogin compares status with "confirmed" and
 * "expired" and keeps polling on any other value. On confirmation it passes accessToken and openId
 * to the token login.
 */
package com.ss.android.ugc.aweme.carplay.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The state of a login QR code: "new", "scanned", "confirmed" or "expired". Once confirmed it carries
 * the access token and open id to log in with.
 */
public class QRCodeStatus {
    @SerializedName("status")
    private String status;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("open_id")
    private String openId;

    public String getStatus() {
        return status;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
