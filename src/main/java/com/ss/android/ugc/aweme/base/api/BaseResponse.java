/*
 * Gson fills these public fields from the response JSON by their SerializedName keys, and
 * checkValid turns a nonzero status into an ApiServerException.
 */
package com.ss.android.ugc.aweme.base.api;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;

/**
 * The head of every server response: status_code 0 means success; extra.now is the server time.
 */
public class BaseResponse implements ValidatableModel {
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_msg")
    public String status_msg;

    @SerializedName("prompts")
    public String prompts;

    @SerializedName("extra")
    public Extra extra;

    /**
     * Returns this response when status_code is 0, and throws the server error otherwise.
     */
    @Override
    public BaseResponse checkValid() {
        if (status_code != 0) {
            // A null message or prompt becomes an empty string, so getters on an exception thrown
            // here never return null for them; for example, status_code 8 with no status_msg
            // yields errorMsg "".
            throw new ApiServerException(status_code).setErrorMsg(status_msg == null ? "" : status_msg)
                    .setPrompt(prompts == null ? "" : prompts);
        }
        return this;
    }

    public static class Extra {
        @SerializedName("now")
        public long now;
    }
}
