/*
 * Each call builds a new ExoPlayer, reading PlayerSelector.playerFactory as its listener.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.player.impl.ExoPlayer

object AsyncExoPlayerFactory : () -> VideoPlayer {
    override fun invoke(): VideoPlayer =
        ExoPlayer(PlayerSelector.playerFactory)
}
