package com.ss.android.ugc.aweme.base.api;

import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;

/**
 * The common envelope of API responses: status_code 0 is success; extra.now is the server time.
 */
public class BaseResponse implements ValidatableModel {
    public int status_code;
    public String status_msg;
    public String prompts;
    public Extra extra;

    /**
     * Returns this response when status_code is 0, and throws the server error otherwise.
     */
    @Override
    public BaseResponse checkValid() {
        if (status_code != 0) {
            throw new ApiServerException(status_code).setErrorMsg(status_msg == null ? "" : status_msg)
                    .setPrompt(prompts == null ? "" : prompts);
        }
        return this;
    }

    public static class Extra {
        public long now;
    }
}
