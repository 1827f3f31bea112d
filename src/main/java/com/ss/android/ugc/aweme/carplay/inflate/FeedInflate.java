/*
 * Pre-inflates the fragment_feed layout into a single cached view, needing no activity.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import com.ss.android.ugc.aweme.R;

public class FeedInflate extends ViewCacheBaseInflate {

    @Override
    protected final int[] layoutIds() {
        return new int[] {R.layout.fragment_feed};
    }
}
