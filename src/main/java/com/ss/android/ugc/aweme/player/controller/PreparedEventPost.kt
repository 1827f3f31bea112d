/*
 * Queued task that sends PreparedEvent to the state machine.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

internal object PreparedEventPost : Runnable {
    override fun run() {
        MethodTracer.enter(
            22537,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onPrepared\$1",
            "run",
            false
        )
        // Stateless, so a single object serves every onStart callback that posts it.
        PlayerController.stateMachine.transition(PlayerController.Event.PreparedEvent)
        MethodTracer.exit(
            22537,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onPrepared\$1",
            "run",
            false
        )
    }
}
