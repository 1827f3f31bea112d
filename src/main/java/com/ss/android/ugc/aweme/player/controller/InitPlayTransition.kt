package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * From Init, a Play event moves to Preparing and emits StartPreparing. This is the only handler
 * registered for Init that leaves it.
 */
internal class InitPlayTransition(private val builder: StateBuilder) :
    (PlayerController.State.Init, PlayerController.Event.Play) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Init, event: PlayerController.Event.Play
    ): StateGraph.Node.Transition {
        // Trace scopes nest: the outer id is entered first and exited last. Keep the exits in
        // reverse order of the enters.
        MethodTracer.enter(
            22132,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            22142,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        val transition: StateGraph.Node.Transition =
            StateBuilder.moveTo(state, PlayerController.State.Preparing, PlayerController.SideEffect.StartPreparing)
        MethodTracer.exit(
            22142,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        MethodTracer.exit(
            22132,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        return transition
    }
}
