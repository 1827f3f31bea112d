/*
 * Handles a Play event that arrives while paused. Instead of resuming in place, it sends the
 * machine back to Preparing with the NextPreparing side effect, and PausedStateHandlers registers
 * it for Paused.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PausedOnHandlerTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) :
	(PlayerController.State.Paused, PlayerController.Event.Play) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {

	override fun invoke(state: PlayerController.State.Paused, event: PlayerController.Event.Play): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		// with(builder) puts the builder's member extension transitionTo in scope, so it can be
		// called on the Paused state.
		return with(builder) {
			state.transitionTo(
				state = PlayerController.State.Preparing,
				sideEffect = PlayerController.SideEffect.NextPreparing
			)
		}
	}
}
