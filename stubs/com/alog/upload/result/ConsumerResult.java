// Stand-in for the ALog upload SDK's ConsumerResult: success, a message and optional extra data.
package com.alog.upload.result;

import org.json.JSONObject;

public final class ConsumerResult {
    public final boolean success;
    public final String message;
    public final JSONObject extra;

    private ConsumerResult(boolean success, String message, JSONObject extra) {
        this.success = success;
        this.message = message;
        this.extra = extra;
    }

    public static ConsumerResult create(boolean success, String message, JSONObject extra) {
        return new ConsumerResult(success, message, extra);
    }
}
