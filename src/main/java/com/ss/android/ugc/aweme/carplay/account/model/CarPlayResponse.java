/*
 * Generic envelope that Gson fills from the data and message keys. getData is null when an answer
 * has no data key, so callers check getMessage first.
 */
package com.ss.android.ugc.aweme.carplay.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the passport answers: message is "success" or "error", data holds the answer.
 */
public class CarPlayResponse<T> {
    @SerializedName("data")
    private T data;

    @SerializedName("message")
    private String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
