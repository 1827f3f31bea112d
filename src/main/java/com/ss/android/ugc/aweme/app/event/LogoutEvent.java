package com.ss.android.ugc.aweme.app.event;

/**
 * Posted when the user is logged out.
 */
public class LogoutEvent extends AppEvent {
}
