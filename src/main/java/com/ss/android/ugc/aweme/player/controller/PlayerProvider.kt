/*
 * Supplies the video player, which the observer fetches again on every state change.
 */
package com.ss.android.ugc.aweme.player.controller

interface PlayerProvider {
    fun getPlayer(): VideoPlayer
}
