/*
 * Finds the top activity through ActivityMonitor and starts the login activity by class name from
 * it.
 */
package com.ss.android.ugc.aweme.base.component;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;

/**
 * Opens the QR-code login screen over the activity in front.
 */
public class LoginActivityComponent implements ActivityComponent {
    static final String LOGIN_ACTIVITY = "com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity";

    @Override
    public int getComponentKey() {
        return Ids.PairIds.FIRST;
    }

    @Override
    public void showLogin() {
        Activity activity = ActivityMonitor.getInstance().getTopActivity();
        if (activity != null) {
            // Starting by class name needs no compile-time reference to the login class; when
            // there is no top activity, nothing happens.
            activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
        }
    }
}
