/*
 * Handles Pause while the machine is in Preparing. The machine stays in Preparing with no side
 * effect, so a pause during preparation neither stops preparing nor leaves the state, but still
 * counts as a valid transition.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class ResetTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>) :
    (PlayerController.State.Preparing, PlayerController.Event.Pause) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Preparing, pause: PlayerController.Event.Pause
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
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
        // Null side effect: listeners are told the transition is valid but get nothing to act on.
        val transition = with(builder) { state.dontTransition(null) }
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
