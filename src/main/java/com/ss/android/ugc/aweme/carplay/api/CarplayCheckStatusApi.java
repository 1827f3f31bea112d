/*
 * Holds the check-status URL and one static call that requests it through Api.executeGetJSONObject
 * and reads the answer as a BaseResponse. The private constructor leaves the class with no
 * instances.
 */
package com.ss.android.ugc.aweme.carplay.api;

import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

/**
 * Head-unit builds report themselves to the server once the device id is known; the common
 * parameters, the car's id (aweme_iot_id) among them, go with the request.
 */
public final class CarplayCheckStatusApi {
    static final String CHECK_STATUS_URL = "https://api.example/aweme/v1/iot/check/status/";

    private CarplayCheckStatusApi() {
    }

    /**
     * Throws what the request throws: no network, an error status or an unreadable body.
     */
    public static BaseResponse iotCheckStatus() {
        // No extra parameters are passed here; the common ones are expected to be added by the
        // request layer.
        return Api.executeGetJSONObject(CHECK_STATUS_URL, BaseResponse.class, null);
    }
}
