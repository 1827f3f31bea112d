/*
 * An ExoPlayer HttpDataSource factory that builds a CustomHttpDataSource for each request. Every
 * source gets the same user agent, timeouts and redirect setting, plus the optional transfer
 * listener. ExoPlayer's BaseFactory.createDataSource calls createDataSourceInternal and passes the
 * factory's default request properties.
 */
package com.ss.android.ugc.aweme.video.impl.exo;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CustomHttpDataSourceFactory extends HttpDataSource.BaseFactory {

	private final boolean allowCrossProtocolRedirects;

	private final int connectTimeoutMs;

	private final int readTimeoutMs;

	private final TransferListener transferListener;

	private final String userAgent;

	/**
	 * Each call returns a new source, and it shares only the passed request properties and the
	 * listener with earlier sources.
	 */
	@Override
	public final HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
		MethodTracer.enter(30088L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "createDataSourceInternal", false);
		MethodTracer.enter(30075L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "createDataSourceInternal", false);
		CustomHttpDataSource dataSource =
				new CustomHttpDataSource(this.userAgent, this.connectTimeoutMs, this.readTimeoutMs, this.allowCrossProtocolRedirects, requestProperties);
		TransferListener transferListener = this.transferListener;
		// A null listener is allowed, and then the source reports no transfer events.
		if (transferListener != null) {
			dataSource.addTransferListener(transferListener);
		}
		MethodTracer.exit(30075L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "createDataSourceInternal", false);
		MethodTracer.exit(30088L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "createDataSourceInternal", false);
		return dataSource;
	}

	/**
	 * Whatever timeouts and redirect flag are passed, the fields always end up as 15000 ms for
	 * both timeouts with cross-protocol redirects allowed.
	 */
	public CustomHttpDataSourceFactory(String str, TransferListener listener, int connectTimeout, int readTimeout, boolean allowRedirects) {
		MethodTracer.enter(30016L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "<init>", false);
		// checkNotEmpty throws for a null or empty user agent, so building the factory fails
		// early.
		this.userAgent = Assertions.checkNotEmpty(str);
		this.transferListener = listener;
		this.connectTimeoutMs = 15000;
		this.readTimeoutMs = 15000;
		this.allowCrossProtocolRedirects = true;
		MethodTracer.exit(30016L, "com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory", "<init>", false);
	}
}
