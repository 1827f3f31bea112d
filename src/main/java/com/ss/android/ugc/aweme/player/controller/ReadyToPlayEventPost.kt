package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * Captures the duration and position of the ready player and sends them as Event.Seek;
 * VideoSizeTransition reads these values when leaving Preparing.
 */
internal class ReadyToPlayEventPost(private val duration: Int, private val position: Int) : Runnable {
    override fun run() {
        MethodTracer.enter(
            22464,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onReadyToPlay\$1",
            "run",
            false
        )
        PlayerController.stateMachine.transition(PlayerController.Event.Seek(duration, position))
        MethodTracer.exit(
            22464,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onReadyToPlay\$1",
            "run",
            false
        )
    }
}
