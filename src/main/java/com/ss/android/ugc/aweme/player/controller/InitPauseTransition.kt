/*
 * Handles Pause while the machine is still in Init. The machine stays in Init with no side effect,
 * so a pause before any play is accepted as a no-op rather than treated as an unmatched event.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class InitPauseTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Init>) :
    (PlayerController.State.Init, PlayerController.Event.Pause) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Init, pause: PlayerController.Event.Pause
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        // Nested tracer pairs: the exits below close the inner id first, then the outer one.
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
        // A null side effect means listeners see a valid transition that asks for no action.
        // Without this handler, Pause in Init would match nothing and be reported as an invalid
        // transition.
        val transition = with(builder) { state.dontTransition(null) }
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
