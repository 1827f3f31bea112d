/*
 * Handles Play while the machine is in Init. It moves the machine to Preparing and emits
 * StartPreparing, which is the first move out of Init. A further Play while Preparing is handled
 * separately by ReleaseTransition, which emits NextPreparing instead.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class InitPlayTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Init>) :
    (PlayerController.State.Init, PlayerController.Event.Play) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Init, event: PlayerController.Event.Play
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        MethodTracer.enter(
            22132,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        // The inner tracer pair surrounds only the transition call.
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            22142,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1\$1",
            "invoke",
            false
        )
        // transitionTo is a member extension of the StateDefinitionBuilder, which is why the call
        // sits inside with(builder). The explicit type keeps the return type the same as the
        // function's declared result.
        val transition: StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> =
            with(builder) { state.transitionTo(PlayerController.State.Preparing, PlayerController.SideEffect.StartPreparing) }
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
