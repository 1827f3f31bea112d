/*
 * Handles Play arriving while the machine is already in Preparing. It re-enters Preparing with the
 * NextPreparing side effect. This lets listeners tell a repeated preparation apart from the first
 * one out of Init, which InitPlayTransition marks with StartPreparing.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal class ReleaseTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>) :
    (PlayerController.State.Preparing, PlayerController.Event.Play) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Preparing, play: PlayerController.Event.Play
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        // Outer tracer id; its exit is the last call before the return.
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
        // transitionTo is used rather than dontTransition, so this is treated as a transition into
        // Preparing, not a no-op.
        val transition =
            with(builder) { state.transitionTo(PlayerController.State.Preparing, PlayerController.SideEffect.NextPreparing) }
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
        // The transition is stored first and returned only after both tracer exits have run.
        return transition
    }
}
