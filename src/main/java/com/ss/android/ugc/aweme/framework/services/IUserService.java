package com.ss.android.ugc.aweme.framework.services;

/**
 * The signed-in state of the current user.
 */
public interface IUserService {
    boolean isLogin();

    void logout();
}
