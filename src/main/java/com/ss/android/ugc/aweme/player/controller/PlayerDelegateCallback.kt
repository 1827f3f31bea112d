/*
 * Receives VideoPlayer listener callbacks and turns each into a state-machine event. It does this
 * by posting a Runnable to PlayerController.mainHandler instead of calling the state machine
 * directly. Callbacks without data post shared singleton runnables. Callbacks that carry data
 * (sizes, the buffering flag, an exception) post a fresh runnable holding it. Every enter and exit
 * in a method share one id and label and must stay paired.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * PlayerDelegateInit installs an instance of this class as PlayerSelector.playerFactory.
 */
class PlayerDelegateCallback internal constructor() : VideoPlayer.PlayerListener {

    override fun onStart() {
        MethodTracer.enter(
            22251,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onPrepared",
            false
        )
        // onStart is reported to the machine as PreparedEvent.
        PlayerController.mainHandler.post(PreparedEventPost)
        MethodTracer.exit(
            22251,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onPrepared",
            false
        )
    }

    override fun onPrepared() {
        MethodTracer.enter(
            22256,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onRenderReady",
            false
        )
        // onPrepared is reported as RenderReadyEvent, not PreparedEvent.
        PlayerController.mainHandler.post(RenderReadyEventPost)
        MethodTracer.exit(
            22256,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onRenderReady",
            false
        )
    }

    override fun onVideoSizeChanged(duration: Int, position: Int) {
        MethodTracer.enter(
            22262,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onReadyToPlay",
            false
        )
        // A new instance per call keeps this call's duration and position, even if several arrive
        // before the handler runs.
        PlayerController.mainHandler.post(ReadyToPlayEventPost(duration, position))
        MethodTracer.exit(
            22262,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onReadyToPlay",
            false
        )
    }

    override fun onBufferingChanged(buffering: Boolean) {
        MethodTracer.enter(
            22268,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onBuffer",
            false
        )
        // The flag is copied into the runnable now, so a later change cannot alter an event
        // already queued.
        PlayerController.mainHandler.post(BufferEventPost(buffering))
        MethodTracer.exit(
            22268,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onBuffer",
            false
        )
    }

    override fun onCompleted() {
        MethodTracer.enter(
            22274,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onPlayEnd",
            false
        )
        // Completion is reported as PlayEndEvent through a shared singleton runnable.
        PlayerController.mainHandler.post(PlayEndEventPost)
        MethodTracer.exit(
            22274,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onPlayEnd",
            false
        )
    }

    override fun onError(e: Exception) {
        MethodTracer.enter(
            22280,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onException",
            false
        )
        // The exception is passed on unchanged inside an Error event; nothing is logged or thrown
        // here.
        PlayerController.mainHandler.post(ExceptionEventPost(e))
        MethodTracer.exit(
            22280,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1",
            "onException",
            false
        )
    }
}
