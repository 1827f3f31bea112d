package com.ss.android.ugc.aweme.base.api.exceptions.local;

import com.ss.android.ugc.aweme.base.api.exceptions.parse.ResponseParseException;

/**
 * A response with an empty body.
 */
public class EmptyResponseException extends ResponseParseException {
}
