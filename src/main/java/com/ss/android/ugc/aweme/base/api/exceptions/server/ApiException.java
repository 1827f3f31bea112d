/*
 * Unchecked, and the code is fixed at construction; the constructor that takes a cause lets a
 * failure keep the exception beneath it.
 */
package com.ss.android.ugc.aweme.base.api.exceptions.server;

/**
 * An API call that failed with an error code: the server's status code, or -1 for a local failure.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
