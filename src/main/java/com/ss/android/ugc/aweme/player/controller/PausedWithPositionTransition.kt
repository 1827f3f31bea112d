package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

/**
 * Resume while paused goes straight to Playing. The side effect carries the event's duration and
 * position, so whoever handles ResumePlaying receives both values.
 */
internal class PausedWithPositionTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) :
	(PlayerController.State.Paused, PlayerController.Event.Resume) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
	override fun invoke(state: PlayerController.State.Paused, event: PlayerController.Event.Resume): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		// with(builder) is needed because transitionTo is an extension defined on the builder.
		return with(builder) {
			state.transitionTo(
				state = PlayerController.State.Playing,
				sideEffect = PlayerController.SideEffect.ResumePlaying(event.duration, event.position)
			)
		}
	}
}
