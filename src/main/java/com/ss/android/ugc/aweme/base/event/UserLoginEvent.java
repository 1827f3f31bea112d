package com.ss.android.ugc.aweme.base.event;

/**
 * Posted when a user has logged in.
 */
public final class UserLoginEvent {
}
