/*
 * Turns one buffering flag from the player into a state-machine event, run as a queued task. A new
 * instance is built for each callback, so every post keeps the flag it was created with.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

internal class BufferEventPost(private val buffering: Boolean) : Runnable {
    override fun run() {
        MethodTracer.enter(
            22955,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onBuffer\$1",
            "run",
            false
        )
        // true sends BufferingStartEvent and false sends BufferingEndEvent. While the machine is
        // in Preparing, these are the events BufferingStartTransition and BufferingEndTransition
        // handle.
        if (buffering) {
            PlayerController.stateMachine.transition(PlayerController.Event.BufferingStartEvent)
        } else {
            PlayerController.stateMachine.transition(PlayerController.Event.BufferingEndEvent)
        }
        MethodTracer.exit(
            22955,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onBuffer\$1",
            "run",
            false
        )
    }
}
