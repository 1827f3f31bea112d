/*
 * Adds no behaviour to ExoPlayer's DefaultHttpDataSource: the constructor passes user agent, both
 * timeouts in milliseconds, the redirect flag and the default request properties through
 * unchanged.
 */
package com.ss.android.ugc.aweme.video.impl.exo;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * The HTTP source CustomHttpDataSourceFactory builds: ExoPlayer's default HTTP source with the
 * factory's user agent, timeouts, redirect policy and request properties.
 */
public final class CustomHttpDataSource extends DefaultHttpDataSource {

	public CustomHttpDataSource(String userAgent, int connectTimeoutMs, int readTimeoutMs,
			boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
		super(userAgent, connectTimeoutMs, readTimeoutMs, allowCrossProtocolRedirects, defaultRequestProperties);
	}
}
