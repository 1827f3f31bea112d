package com.ss.android.ugc.aweme.base.api;

import com.google.gson.annotations.SerializedName;

/**
 * The head of every server response: status_code 0 means success; extra.now is the server time.
 */
public class BaseResponse {
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("extra")
    public Extra extra;

    public static class Extra {
        @SerializedName("now")
        public long now;
    }
}
