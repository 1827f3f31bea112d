package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * Handles Seek while Preparing. Seek carries the video size reported by onReadyToPlay.
 */
internal class VideoSizeTransition(private val builder: StateBuilder) :
    (PlayerController.State.Preparing, PlayerController.Event.Seek) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Preparing, seek: PlayerController.Event.Seek
    ): StateGraph.Node.Transition {
        MethodTracer.enter(
            21746,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21769,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        // When PlayerController.initialized is true, the size is dropped and the machine parks in
        // Paused. Otherwise it goes to Playing, and StartToPlay gets the size, e.g. width 1080 and
        // height 1920.
        val transition = if (PlayerController.initialized) {
            StateBuilder.moveTo(state, PlayerController.State.Paused, PlayerController.SideEffect.EnterPaused)
        } else {
            StateBuilder.moveTo(
                state,
                PlayerController.State.Playing,
                PlayerController.SideEffect.StartToPlay(seek.width, seek.height)
            )
        }
        MethodTracer.exit(
            21769,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        MethodTracer.exit(
            21746,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        return transition
    }
}
