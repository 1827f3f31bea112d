/*
 * Queued task that reports the end of playback to the state machine as PlayEndEvent.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * 播放结束
 */
internal object PlayEndEventPost : Runnable {
    override fun run() {
        MethodTracer.enter(
            22895,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onPlayEnd\$1",
            "run",
            false
        )
        // The object holds no state, so the one instance can be posted again for every completion.
        PlayerController.stateMachine.transition(PlayerController.Event.PlayEndEvent)
        MethodTracer.exit(
            22895,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2\$1\$1\$onPlayEnd\$1",
            "run",
            false
        )
    }
}
