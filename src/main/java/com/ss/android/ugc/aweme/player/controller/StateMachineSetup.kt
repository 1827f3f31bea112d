/*
 * Defines the edges out of the Init state. Play goes to Preparing through InitPlayTransition, and
 * Pause is accepted as a no-op through InitPauseTransition. Any other event in Init matches
 * neither handler, so the state machine treats it as invalid and stays in Init.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

internal object StateMachineSetup : (StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Init>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Init>) {
        MethodTracer.enter(
            21818,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1",
            "invoke",
            false
        )
        MethodTracer.enter(
            21848,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1",
            "invoke",
            false
        )
        // Matcher.any matches every event of the given class whatever its fields. The builder is
        // handed to the transition so it can call transitionTo within this state's scope.
        builder.on(
            StateMachine.Matcher.any(PlayerController.Event.Play::class.java),
            InitPlayTransition(builder)
        )
        // Registering Pause, even as a no-op, makes it a valid transition in Init instead of an
        // invalid one.
        builder.on(
            StateMachine.Matcher.any(PlayerController.Event.Pause::class.java),
            InitPauseTransition(builder)
        )
        MethodTracer.exit(
            21848,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1",
            "invoke",
            false
        )
        MethodTracer.exit(
            21818,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$1",
            "invoke",
            false
        )
    }
}
