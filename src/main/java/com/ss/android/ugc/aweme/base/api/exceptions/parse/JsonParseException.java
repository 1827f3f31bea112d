/*
 * GsonHelper throws it, keeping gson's own exception as the cause.
 */
package com.ss.android.ugc.aweme.base.api.exceptions.parse;

/**
 * A response whose JSON did not fit the model.
 */
public class JsonParseException extends ResponseParseException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
