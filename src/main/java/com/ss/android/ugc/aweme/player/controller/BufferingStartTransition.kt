/*
 * Handles BufferingStartEvent while the machine is in Preparing. The machine stays in Preparing
 * and reports the EnterBuffer side effect, so start of buffering shows up as a side effect rather
 * than as a state of its own. The matching end event is handled by BufferingEndTransition with
 * LeaveBuffer.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class BufferingStartTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>) :
    (PlayerController.State.Preparing, PlayerController.Event.BufferingStartEvent) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Preparing, event: PlayerController.Event.BufferingStartEvent
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        // The outer tracer id opens first and closes last; the inner pair sits around the
        // transition itself.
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
        // Keeping the same state still counts as a valid transition for the state machine, so
        // listeners receive EnterBuffer; returning no transition would not deliver it.
        val transition = with(builder) { state.dontTransition(PlayerController.SideEffect.EnterBuffer) }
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
