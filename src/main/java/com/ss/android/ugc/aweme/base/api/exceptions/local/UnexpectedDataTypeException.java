package com.ss.android.ugc.aweme.base.api.exceptions.local;

import com.ss.android.ugc.aweme.base.api.exceptions.parse.ResponseParseException;

/**
 * A response whose data is not of the expected JSON type.
 */
public class UnexpectedDataTypeException extends ResponseParseException {
}
