/*
 * Adds a Gson-filled data field of type T to the common fields of the base response.
 */
package com.ss.android.ugc.aweme.carplay.account.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

public class DataResponse<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
