/*
 * Handles an Error event in Released by re-entering Released and wrapping the event's error in
 * ErrorHappen.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingWithDataTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) :
	(PlayerController.State.Released, PlayerController.Event.Error) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {

	override fun invoke(state: PlayerController.State.Released, event: PlayerController.Event.Error): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		return with(builder) {
			// The target equals the current state, but the error still reaches observers: the
			// non-null side effect passes StateChangeDispatcher's check, unlike the Pause case,
			// which uses dontTransition.
			state.transitionTo(
				state = PlayerController.State.Released,
				sideEffect = PlayerController.SideEffect.ErrorHappen(event.error)
			)
		}
	}
}
