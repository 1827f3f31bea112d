package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * A Pause before playback has started is absorbed: the machine stays in Init and emits no side
 * effect.
 */
internal class InitPauseTransition(private val builder: StateBuilder) :
    (PlayerController.State.Init, PlayerController.Event.Pause) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Init, pause: PlayerController.Event.Pause
    ): StateGraph.Node.Transition {
        MethodTracer.enter(
            22100,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$2",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            22107,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$2",
            "invoke",
            false
        )
        // A null side effect means nothing runs; only the current state is kept.
        val transition = builder.stay(state, null)
        MethodTracer.exit(
            22107,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$2",
            "invoke",
            false
        )
        MethodTracer.exit(
            22100,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$2",
            "invoke",
            false
        )
        return transition
    }
}
