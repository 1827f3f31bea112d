/*
 * Hands out LiveData2 channels from the shared LiveDataBus, keyed by a fixed prefix plus the user
 * id, so every caller asking for the same uid gets the same key's channel. get calls init first,
 * and init is synchronized and sets the bus only once, so no separate setup call is needed.
 */
package com.ss.android.ugc.aweme.follow.widget;

import com.ss.android.ugc.aweme.arch.lifecycle.livedata.LiveData2;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;

/**
 * One follow-status channel per user: every screen showing that user's follow button observes it,
 * and a follow or unfollow of the user is published on it.
 */
public final class FollowStateManager {
    private static final String KEY_PREFIX = "follow_status_";
    private static LiveDataBus bus;

    private FollowStateManager() {
    }

    public static synchronized void init() {
        if (bus == null) {
            bus = LiveDataBus.getInstance();
        }
    }

    public static LiveData2<FollowStatus> get(String uid) {
        init();
        return bus.getLiveData(KEY_PREFIX + uid);
    }
}
