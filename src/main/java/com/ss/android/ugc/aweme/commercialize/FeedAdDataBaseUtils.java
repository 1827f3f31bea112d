/*
 * Treats an Aweme as an ad only when it is non-null and carries a raw ad object, and returns false
 * otherwise.
 */
package com.ss.android.ugc.aweme.commercialize;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class FeedAdDataBaseUtils {
    public static boolean isAd(Aweme aweme) {
        boolean boo = false;
        MethodTracer.enter(17319L, "com.ss.android.ugc.aweme.commercialize.FeedAdDataBaseUtils", "isAd",
            false);
        // Short-circuiting skips getAwemeRawAd on a null aweme, so null input returns false
        // instead of throwing.
        if (aweme != null && aweme.getAwemeRawAd() != null) {
            boo = true;
        }
        MethodTracer.exit(17319L, "com.ss.android.ugc.aweme.commercialize.FeedAdDataBaseUtils", "isAd",
            false);
        return boo;
    }
}
