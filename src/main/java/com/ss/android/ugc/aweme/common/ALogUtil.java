package com.ss.android.ugc.aweme.common;

/**
 * Declares no members; ALogUtil$1 carries the upload consumer.
 */
public final class ALogUtil {
}
