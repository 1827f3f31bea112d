package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * Buffering start during Preparing keeps the state and emits EnterBuffer. Buffering is tracked as
 * a side effect, not as a state of its own.
 */
internal class BufferingStartTransition(private val builder: StateBuilder) :
    (PlayerController.State.Preparing, PlayerController.Event.BufferingStartEvent) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Preparing, event: PlayerController.Event.BufferingStartEvent
    ): StateGraph.Node.Transition {
        MethodTracer.enter(
            21204,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$9",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21210,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$9",
            "invoke",
            false
        )
        // Paired with BufferingEndTransition, which emits LeaveBuffer for the matching end event.
        val transition = builder.stay(state, PlayerController.SideEffect.EnterBuffer)
        MethodTracer.exit(
            21210,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$9",
            "invoke",
            false
        )
        MethodTracer.exit(
            21204,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$9",
            "invoke",
            false
        )
        return transition
    }
}
