package com.ss.android.ugc.aweme.carplay.profile.callback

import com.ss.android.ugc.aweme.profile.model.User

interface CarPlayUserCallback {
    /**
     * Called with the page user, null before one is loaded; there is no separate callback for errors.
     */
    fun onUser(user: User?)
}
