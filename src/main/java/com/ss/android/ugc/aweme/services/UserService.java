/*
 * Adapts IUserService to the UserManager singleton, forwarding both calls and keeping no state of
 * its own.
 */
package com.ss.android.ugc.aweme.services;

import com.ss.android.ugc.aweme.framework.services.IUserService;
import com.ss.android.ugc.aweme.profile.api.UserManager;

/**
 * The login state as the network layer sees it: UserManager's.
 */
public class UserService implements IUserService {
    @Override
    public boolean isLogin() {
        return UserManager.inst().isLogin();
    }

    @Override
    public void logout() {
        UserManager.inst().logout();
    }
}
