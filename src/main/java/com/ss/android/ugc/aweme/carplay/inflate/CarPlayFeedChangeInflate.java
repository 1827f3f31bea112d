/*
 * Pre-inflates the fragment_car_play_feed_change layout into a single cached view, usable without
 * any activity.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import com.ss.android.ugc.aweme.R;

public class CarPlayFeedChangeInflate extends ViewCacheBaseInflate {

    @Override
    protected final int[] layoutIds() {
        return new int[] {R.layout.fragment_car_play_feed_change};
    }
}
