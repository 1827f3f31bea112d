/*
 * Holds no state of its own: both the getter and the setter go straight to AutoLogoutEvent's
 * volatile companion field.
 */
package com.ss.android.ugc.aweme.carplay.main.logout

import com.ss.android.ugc.aweme.carplay.main.event.AutoLogoutEvent

/**
 * The settings screen's name for AutoLogoutEvent's flag: whether the last logout was asked for by
 * the user.
 */
object AutoLogoutState {
    var manualLogout: Boolean
        get() = AutoLogoutEvent.manualLogout
        set(value) {
            AutoLogoutEvent.manualLogout = value
        }
}
