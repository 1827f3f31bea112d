package com.ss.android.ugc.aweme.base.event;

/**
 * Posted when the server reports the current user as banned.
 */
public final class UserBannedEvent {
}
