/*
 * Wraps an ExoPlayer LoadControl and forwards every callback and query unchanged to the wrapped
 * `control`, returning whatever it returns. Each method sits between a MethodTracer enter/exit
 * pair. The pair uses the same numeric id and method name at both ends. The buffering policy comes
 * entirely from the wrapped control: whether to keep loading, when to start playback, and the
 * back-buffer rules. The one added behaviour is in onPrepared. There the optional PlayerListener
 * hears onStart before the wrapped control is prepared.
 */
package com.ss.android.ugc.aweme.player.impl

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator
import com.ss.android.ugc.aweme.player.controller.VideoPlayer
import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * `control` receives every LoadControl call made on this wrapper. `listener` may be null; in that
 * case onPrepared only delegates, and nothing else in the class reads it.
 */
class LoadControlWrapper(
    private val control: LoadControl,
    private val listener: VideoPlayer.PlayerListener?
) : LoadControl {

    /**
     * The listener is notified first, then the wrapped control prepares. A listener therefore sees
     * onStart before any buffering state is set up by `control`.
     */
    override fun onPrepared() {
        MethodTracer.enter(7638L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onPrepared", false)
        listener?.onStart()
        control.onPrepared()
        MethodTracer.exit(7638L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onPrepared", false)
    }

    /**
     * The renderer, track-group and selection arrays pass straight through, so the wrapped control
     * sizes its buffer from the real track selection.
     */
    override fun onTracksSelected(renderers: Array<Renderer>, trackGroups: TrackGroupArray, trackSelections: Array<ExoTrackSelection>) {
        MethodTracer.enter(7641L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onTracksSelected", false)
        control.onTracksSelected(renderers, trackGroups, trackSelections)
        MethodTracer.exit(7641L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onTracksSelected", false)
    }

    override fun onStopped() {
        MethodTracer.enter(7646L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onStopped", false)
        control.onStopped()
        MethodTracer.exit(7646L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onStopped", false)
    }

    override fun onReleased() {
        MethodTracer.enter(7648L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onReleased", false)
        control.onReleased()
        MethodTracer.exit(7648L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "onReleased", false)
    }

    /**
     * The allocator is read from `control` on every call rather than cached. The player then
     * allocates from the same allocator that the wrapped control checks in its own loading
     * decisions.
     */
    override fun getAllocator(): Allocator {
        MethodTracer.enter(7651L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "getAllocator", false)
        val allocator: Allocator = control.allocator
        MethodTracer.exit(7651L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "getAllocator", false)
        return allocator
    }

    /**
     * Returned unchanged, so the back-buffer length and the keyframe rule below both stay the
     * wrapped control's choice.
     */
    override fun getBackBufferDurationUs(): Long {
        MethodTracer.enter(7656L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "getBackBufferDurationUs", false)
        val backBufferDurationUs = control.backBufferDurationUs
        MethodTracer.exit(7656L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "getBackBufferDurationUs", false)
        return backBufferDurationUs
    }

    override fun retainBackBufferFromKeyframe(): Boolean {
        MethodTracer.enter(7659L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "retainBackBufferFromKeyframe", false)
        val retain = control.retainBackBufferFromKeyframe()
        MethodTracer.exit(7659L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "retainBackBufferFromKeyframe", false)
        return retain
    }

    /**
     * The wrapped control's answer is returned as is. Its own thresholds decide when the player
     * stops fetching more media.
     */
    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        MethodTracer.enter(7661L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "shouldContinueLoading", false)
        val shouldContinue = control.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
        MethodTracer.exit(7661L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "shouldContinueLoading", false)
        return shouldContinue
    }

    /**
     * The rebuffering flag and target live offset are passed through untouched. The wrapped
     * control can then apply different start thresholds for the first start and for recovery from
     * a stall.
     */
    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long
    ): Boolean {
        MethodTracer.enter(7663L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "shouldStartPlayback", false)
        val shouldStart = control.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
        MethodTracer.exit(7663L, "com.ss.android.ugc.aweme.player.impl.LoadControlWrapper", "shouldStartPlayback", false)
        return shouldStart
    }
}
