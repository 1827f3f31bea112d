/*
 * Read-only Gson model of a code answer. The fragment decodes qrcode into a bitmap, and the
 * presenter stores token to poll with.
 */
package com.ss.android.ugc.aweme.carplay.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * A login QR code: qrcode is the image (base64 PNG), token identifies it when polling.
 */
public class QRCodeData {
    @SerializedName("qrcode")
    private String qrcode;

    @SerializedName("token")
    private String token;

    public String getQrcode() {
        return qrcode;
    }

    public String getToken() {
        return token;
    }
}
