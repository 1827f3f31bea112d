/*
 * A mutable holder for one public string value, with no behavior.
 */
package com.ss.android.ugc.aweme.video.impl.exo;

public final class SourceConfig {

	public String value;
}
