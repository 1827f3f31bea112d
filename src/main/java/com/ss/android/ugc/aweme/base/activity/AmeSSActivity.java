/*
 * Keeps two lifecycle flags set in the overridden callbacks and answers questions from them;
 * isActive and isFront always give the same answer.
 */
package com.ss.android.ugc.aweme.base.activity;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;

/**
 * The base of the app's screens: tells whether the activity is still usable and whether it is in
 * front.
 */
public class AmeSSActivity extends AmeActivity {
    private boolean active;
    private boolean destroyed;

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so code that it triggers already sees
        // isViewValid as false.
        destroyed = true;
        super.onDestroy();
    }

    /** A screen that declares @Subscribe methods is on the default EventBus while it lives. */
    @Override
    protected int configDefaultRigsterFlags() {
        // The same reflective scan that BaseFragment uses decides between returning 1 and 0.
        return BaseFragment.hasSubscriberMethods(this) ? 1 : 0;
    }

    /** Views may be touched: not finishing and not destroyed. */
    public boolean isViewValid() {
        return !destroyed && !isFinishing();
    }

    /** Resumed and not yet paused. */
    public boolean isActive() {
        return active;
    }

    public boolean isFront() {
        return active;
    }
}
