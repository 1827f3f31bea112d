package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine

/**
 * Handles Seek while Preparing. Seek carries the duration and position reported when the player
 * is ready to play.
 */
internal class VideoSizeTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>) :
    (PlayerController.State.Preparing, PlayerController.Event.Seek) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    override fun invoke(
        state: PlayerController.State.Preparing, seek: PlayerController.Event.Seek
    ): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
        MethodTracer.enter(
            21746,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            21769,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        // When PlayerController.initialized is true, the values are dropped and the machine parks in
        // Paused. Otherwise it goes to Playing, and StartToPlay gets the duration and position, e.g.
        // 15000 and 0.
        val transition = if (PlayerController.initialized) {
            with(builder) { state.transitionTo(PlayerController.State.Paused, PlayerController.SideEffect.EnterPaused) }
        } else {
            with(builder) { state.transitionTo(PlayerController.State.Playing,
                PlayerController.SideEffect.StartToPlay(seek.duration, seek.position)
            ) }
        }
        MethodTracer.exit(
            21769,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        MethodTracer.exit(
            21746,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$stateMachine\$1\$2\$1",
            "invoke",
            false
        )
        return transition
    }
}
