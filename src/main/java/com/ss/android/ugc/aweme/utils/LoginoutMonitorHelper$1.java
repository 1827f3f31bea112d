package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.aweme.framework.services.IUserService;

/**
 * The name the forced-logout path uses for LogoutRunnable.
 */
public final class LoginoutMonitorHelper$1 extends LogoutRunnable {
    public LoginoutMonitorHelper$1(IUserService userService, String url) {
        super(userService, url);
    }
}
