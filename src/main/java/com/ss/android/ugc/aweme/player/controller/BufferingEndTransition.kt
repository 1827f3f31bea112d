/*
 * Handles BufferingEndEvent while the machine is in Preparing. The state stays Preparing and only
 * the LeaveBuffer side effect is reported, so a listener can react to the end of buffering without
 * any state change. It mirrors BufferingStartTransition, which reports EnterBuffer.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class BufferingEndTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>) :
    (PlayerController.State.Preparing, PlayerController.Event.BufferingEndEvent) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Preparing, event: PlayerController.Event.BufferingEndEvent
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        // Two enter calls with different ids wrap the body, and the exits below close them in
        // reverse order, inner id first.
        MethodTracer.enter(
            21566,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$10",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21575,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$10",
            "invoke",
            false
        )
        // dontTransition is a member extension of StateDefinitionBuilder, so it can only be called
        // inside with(builder). It yields a TransitionTo whose target is the current state.
        val transition = with(builder) { state.dontTransition(PlayerController.SideEffect.LeaveBuffer) }
        MethodTracer.exit(
            21575,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$10",
            "invoke",
            false
        )
        MethodTracer.exit(
            21566,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$10",
            "invoke",
            false
        )
        return transition
    }
}
