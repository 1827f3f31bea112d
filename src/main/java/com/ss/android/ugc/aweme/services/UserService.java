package com.ss.android.ugc.aweme.services;

import com.ss.android.ugc.aweme.framework.services.IUserService;
import com.ss.android.ugc.aweme.profile.api.UserManager;

/**
 * The current user's session as UserManager keeps it.
 */
public final class UserService implements IUserService {
    @Override
    public boolean isLogin() {
        return UserManager.inst().isLogin();
    }

    @Override
    public void logout() {
        UserManager.inst().logout();
    }
}
