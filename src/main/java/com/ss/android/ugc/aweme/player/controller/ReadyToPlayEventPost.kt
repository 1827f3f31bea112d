package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * Captures the size from onReadyToPlay and sends it as Event.Seek(width, height);
 * VideoSizeTransition reads these values when leaving Preparing.
 */
internal class ReadyToPlayEventPost(private val width: Int, private val height: Int) : Runnable {
    override fun run() {
        MethodTracer.enter(
            22464,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onReadyToPlay\$1",
            "run",
            false
        )
        PlayerController.stateMachine.transition(PlayerController.Event.Seek(width, height))
        MethodTracer.exit(
            22464,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onReadyToPlay\$1",
            "run",
            false
        )
    }
}
