/*
 * The user reference is fixed when the event is built and cannot be replaced.
 */
package com.ss.android.ugc.aweme.base.event;

import com.ss.android.ugc.aweme.profile.model.User;

/**
 * Posted after the current user's data was saved; carries that user.
 */
public final class UserUpdateEvent {
    public final User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }
}
