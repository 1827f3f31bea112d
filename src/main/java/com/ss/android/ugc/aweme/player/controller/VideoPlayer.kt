/*
 * Defines the operations a video backend exposes to the controller, plus a nested listener for the
 * events the backend reports back. Positions and durations are plain Int values.
 */
package com.ss.android.ugc.aweme.player.controller

import android.view.Surface

/**
 * Player contract driven by InternalCoreObserver; prepare takes the H.265 flag and a start
 * position.
 */
interface VideoPlayer {

    fun prepare(url: String, isH265: Boolean, position: Int)

    fun pause()

    fun resume()

    fun repeatLast()

    fun getState(): Int

    fun release()

    fun setSurface(surface: Surface)

    interface PlayerListener {

        fun onError(e: Exception)

        fun onBufferingChanged(buffering: Boolean)

        fun onVideoSizeChanged(duration: Int, position: Int)

        fun onPrepared()

        fun onCompleted()

        fun onStart()
    }

    fun getCurrentPosition(): Int

    fun getDuration(): Int

    fun seekTo(position: Int)
}
