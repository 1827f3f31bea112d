/*
 * Carries one player exception into the state machine as an Error event, run as a queued task.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

internal class ExceptionEventPost(private val exception: Exception) : Runnable {
    override fun run() {
        MethodTracer.enter(
            22920,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onException\$1",
            "run",
            false
        )
        // Each instance wraps the exception it was built with, so two errors posted close together
        // reach the machine as two separate Error events.
        PlayerController.stateMachine.transition(PlayerController.Event.Error(exception))
        MethodTracer.exit(
            22920,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onException\$1",
            "run",
            false
        )
    }
}
