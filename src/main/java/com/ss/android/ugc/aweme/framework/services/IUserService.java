/*
 * Service contract for asking whether a user is signed in and for signing out.
 */
package com.ss.android.ugc.aweme.framework.services;

public interface IUserService {
    boolean isLogin();

    void logout();
}
