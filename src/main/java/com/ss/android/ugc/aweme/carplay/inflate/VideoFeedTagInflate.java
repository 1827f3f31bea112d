/*
 * Pre-inflates two copies of the video feed tag view for CarPlayMainActivity. bind only delegates,
 * so with no activity it returns without inflating anything.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import android.app.Activity;
import android.content.Context;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;

public class VideoFeedTagInflate extends ViewCacheBaseInflate {

    @Override
    public final Class<? extends Activity> getActivityClass() {
        return CarPlayMainActivity.class;
    }

    @Override
    public final void bind(Context context, Activity activity) {
        super.bind(context, activity);
    }

    @Override
    protected final int[] layoutIds() {
        return new int[] {R.layout.view_video_feed_tag};
    }

    /**
     * Two slots, so two tag views are ready before a fresh inflate is needed.
     */
    @Override
    protected final int cacheCount() {
        return 2;
    }
}
