/*
 * Implements VideoPlayer with no effect: every command returns without doing anything, getState
 * reports -1, and duration and position report 0. AsyncPlayer uses it as its delegate until the
 * real player is built.
 */
package com.ss.android.ugc.aweme.player.impl

import android.view.Surface
import com.ss.android.ugc.aweme.player.controller.VideoPlayer
import com.ss.android.ugc.rhea.trace.MethodTracer

class EmptyPlayer : VideoPlayer {
    override fun setSurface(surface: Surface) {
        MethodTracer.enter(7854L, "com.ss.android.ugc.aweme.player.impl.EmptyPlayer", "setSurface", false)
        MethodTracer.exit(7854L, "com.ss.android.ugc.aweme.player.impl.EmptyPlayer", "setSurface", false)
    }

    override fun repeatLast() {
    }

    override fun prepare(url: String, isH265: Boolean, position: Int) {
        MethodTracer.enter(7855L, "com.ss.android.ugc.aweme.player.impl.EmptyPlayer", "prepare", false)
        MethodTracer.exit(7855L, "com.ss.android.ugc.aweme.player.impl.EmptyPlayer", "prepare", false)
    }

    /**
     * -1 is what AsyncPlayer.getState returns before its provider has run.
     */
    override fun getState(): Int {
        return -1
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun seekTo(position: Int) {
    }

    override fun release() {
    }

    /**
     * Before the real player exists, a caller of AsyncPlayer gets 0 here, the same value a
     * timed-out wait returns.
     */
    override fun getDuration(): Int {
        return 0
    }

    override fun getCurrentPosition(): Int {
        return 0
    }
}
