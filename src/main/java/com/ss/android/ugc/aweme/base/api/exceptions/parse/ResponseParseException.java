/*
 * Unchecked, so parse failures pass through callers without throws clauses; subclasses name the
 * kind of failure.
 */
package com.ss.android.ugc.aweme.base.api.exceptions.parse;

/**
 * A response that could not be read as the expected model.
 */
public class ResponseParseException extends RuntimeException {
    public ResponseParseException() {
    }

    public ResponseParseException(Throwable cause) {
        super(cause);
    }
}
