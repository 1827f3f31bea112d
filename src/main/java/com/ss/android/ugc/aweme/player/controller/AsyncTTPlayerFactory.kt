/*
 * Each call builds a new TTPlayer, reading PlayerSelector.playerFactory as its listener.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.player.impl.TTPlayer

object AsyncTTPlayerFactory : () -> VideoPlayer {

    override fun invoke(): VideoPlayer = TTPlayer(PlayerSelector.playerFactory)
}
