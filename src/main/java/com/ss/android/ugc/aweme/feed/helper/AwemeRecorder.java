/*
 * A static helper with no state: record passes the aweme to AwemeManager's single instance through
 * updateAweme and keeps no reference itself.
 */
package com.ss.android.ugc.aweme.feed.helper;

import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Records an aweme opened from a list, so the screen it opens finds the same shared instance.
 */
public final class AwemeRecorder {
    /**
     * The private constructor prevents instances; only the static method is used.
     */
    private AwemeRecorder() {
    }

    public static void record(Aweme aweme) {
        AwemeManager.getInstance().updateAweme(aweme);
    }
}
