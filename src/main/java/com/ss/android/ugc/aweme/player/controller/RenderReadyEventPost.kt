/*
 * Queued task that sends RenderReadyEvent to the state machine.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

internal object RenderReadyEventPost : Runnable {
    override fun run() {
        MethodTracer.enter(
            22298,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onRenderReady\$1",
            "run",
            false
        )
        // This runnable is posted from the onPrepared callback of PlayerDelegateCallback.
        PlayerController.stateMachine.transition(PlayerController.Event.RenderReadyEvent)
        MethodTracer.exit(
            22298,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onRenderReady\$1",
            "run",
            false
        )
    }
}
