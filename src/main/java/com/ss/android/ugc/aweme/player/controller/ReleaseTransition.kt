package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.StateGraph
import statemachine.StateGraphBuilder.StateBuilder

/**
 * A second Play while still Preparing restarts preparation. The target is Preparing again, with
 * NextPreparing in place of the StartPreparing used on the Init path.
 */
internal class ReleaseTransition(private val builder: StateBuilder) :
    (PlayerController.State.Preparing, PlayerController.Event.Play) -> StateGraph.Node.Transition {
    override fun invoke(
        state: PlayerController.State.Preparing, play: PlayerController.Event.Play
    ): StateGraph.Node.Transition {
        MethodTracer.enter(
            21519,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$2",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21530,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$2",
            "invoke",
            false
        )
        // moveTo is used rather than stay, so this is treated as a transition into Preparing, not
        // a no-op.
        val transition =
            StateBuilder.moveTo(state, PlayerController.State.Preparing, PlayerController.SideEffect.NextPreparing)
        MethodTracer.exit(
            21530,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$2",
            "invoke",
            false
        )
        MethodTracer.exit(
            21519,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$2",
            "invoke",
            false
        )
        return transition
    }
}
