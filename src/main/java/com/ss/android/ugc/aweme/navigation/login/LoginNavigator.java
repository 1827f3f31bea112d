/*
 * Starts CarPlayQRCodeLoginActivity from the given activity with an explicit intent that has no
 * flags and no extras, so it opens on top of the caller's task.
 */
package com.ss.android.ugc.aweme.navigation.login;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;

/**
 * Opens the sign-in screen, e.g. after signing out.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, CarPlayQRCodeLoginActivity.class));
    }
}
