/*
 * Decides whether a feed item is a TrueView ad: it must be non-null, be a raw ad and have a video,
 * and any failed check gives false.
 */
package com.ss.android.ugc.aweme.commercialize;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public final class TrueViewUtils {
    private TrueViewUtils() {
    }

    /**
     * A TrueView ad is a raw ad with a video: its play is counted as a view only once it becomes
     * valid (see TrueViewPlayRecorder). Null-safe.
     */
    public static boolean isTrueViewAd(Aweme aweme) {
        return aweme != null && aweme.isRawAd() && aweme.getVideo() != null;
    }
}
