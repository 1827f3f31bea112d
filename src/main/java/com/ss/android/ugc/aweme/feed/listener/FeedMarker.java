/*
 * Declares an interface with no methods, so implementing it adds nothing.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface FeedMarker {

}
