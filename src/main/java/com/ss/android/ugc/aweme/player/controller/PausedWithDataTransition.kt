/*
 * Handles an Error event while paused by moving the machine to Released, not back to Preparing,
 * and wrapping the event's error in an ErrorHappen side effect.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PausedWithDataTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) :
	(PlayerController.State.Paused, PlayerController.Event.Error) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
	override fun invoke(state: PlayerController.State.Paused, event: PlayerController.Event.Error): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		return with(builder) {
			// event.error is passed through unchanged; Released is the target whatever that error
			// value is.
			state.transitionTo(
				state = PlayerController.State.Released,
				sideEffect = PlayerController.SideEffect.ErrorHappen(event.error)
			)
		}
	}
}
