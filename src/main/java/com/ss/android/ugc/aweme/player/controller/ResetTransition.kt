package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * Pause during Preparing is ignored: the state stays Preparing with no side effect. Preparation
 * continues, and the later Seek still decides between Paused and Playing.
 */
internal class ResetTransition(private val builder: StateBuilder) :
    (PlayerController.State.Preparing, PlayerController.Event.Pause) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Preparing, pause: PlayerController.Event.Pause
    ): StateGraph.Node.Transition {
        MethodTracer.enter(
            21511,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$3",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21521,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$3",
            "invoke",
            false
        )
        // Same shape as InitPauseTransition: keep the state and pass a null side effect.
        val transition = builder.stay(state, null)
        MethodTracer.exit(
            21521,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$3",
            "invoke",
            false
        )
        MethodTracer.exit(
            21511,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$3",
            "invoke",
            false
        )
        return transition
    }
}
