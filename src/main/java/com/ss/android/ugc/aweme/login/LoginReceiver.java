/*
 * Handles the broadcast without reading the intent: a logged-in user is logged out and shown the
 * login dialog. The isLogin check means repeated broadcasts act only once, since only the first
 * one finds a session.
 */
package com.ss.android.ugc.aweme.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.ugc.aweme.profile.api.UserManager;

/**
 * The session ended on the server ("session_expire", "login_invalid"): the user is logged out here
 * too and asked to log in again.
 */
public class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserManager.inst().isLogin()) {
            UserManager.inst().logout();
            LoginHelper.tryShowLoginDialog();
        }
    }
}
