/*
 * Declares a listener with a boolean check method and a handle action.
 */
package com.ss.android.ugc.aweme.profile.listener;

public interface ProfileListener {
    boolean check();

    void handle();
}
