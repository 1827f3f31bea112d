package com.ss.android.ugc.aweme.player.controller

import android.view.Surface

/**
 * Player contract driven by InternalCoreObserver; setSource takes the H.265 flag and a start
 * position.
 */
interface VideoPlayer {

    fun setSource(url: String, isH265: Boolean, position: Int)

    fun start()

    fun pause()

    fun play()

    fun getState(): Int

    fun release2()

    fun setSurface(surface: Surface)

    interface PlayerListener {

        fun onError(e: Exception)

        fun onBufferingChanged(mute: Boolean)

        fun onVideoSizeChanged(width: Int, height: Int)

        fun onPrepared()

        fun onCompleted()

        fun onStart()
    }

    fun getBufferedPercent(): Int

    fun getDuration(): Int

    fun seekTo(position: Int)
}
