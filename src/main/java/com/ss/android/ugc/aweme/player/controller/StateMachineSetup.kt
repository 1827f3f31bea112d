package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import statemachine.EventMatcher
import statemachine.StateGraphBuilder.StateBuilder

/**
 * Registers the Init state's handlers: Play leads to Preparing and Pause keeps Init. Any other
 * event type has no handler registered here.
 */
internal object StateMachineSetup : (StateBuilder.() -> Unit) {
    override fun invoke(builder: StateBuilder) {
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
        // Matching is by event class, so every Play instance takes this path, whatever it carries.
        builder.on(
            EventMatcher.ofType(PlayerController.Event.Play::class.java),
            InitPlayTransition(builder)
        )
        builder.on(
            EventMatcher.ofType(PlayerController.Event.Pause::class.java),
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
