/*
 * Pre-inflates the main car-play activity layout into one cached view. Because it names
 * CarPlayMainActivity, bind does nothing when called without an activity.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import android.app.Activity;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;

public class CarPlayMainInflate extends ViewCacheBaseInflate {

    @Override
    public final Class<? extends Activity> getActivityClass() {
        return CarPlayMainActivity.class;
    }

    @Override
    protected final int[] layoutIds() {
        return new int[] {R.layout.activity_car_play_main};
    }
}
