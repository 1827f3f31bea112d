/*
 * Receives the Aweme item reported as selected; one method, no result.
 */
package com.ss.android.ugc.aweme.feed.listener;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public interface AwemeCallback {
    void onAwemeSelected(Aweme aweme);
}
