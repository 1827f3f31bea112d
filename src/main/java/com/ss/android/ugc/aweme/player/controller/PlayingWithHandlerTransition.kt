/*
 * Restarts playback after release: a Play event in Released moves the machine to Preparing with
 * the Restart side effect.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingWithHandlerTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) :
	(PlayerController.State.Released, PlayerController.Event.Play) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {

	override fun invoke(state: PlayerController.State.Released, event: PlayerController.Event.Play): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		return with(builder) {
			// Play in Paused also goes to Preparing but uses NextPreparing, so the two paths into
			// Preparing differ only in their side effect.
			state.transitionTo(
				state = PlayerController.State.Preparing,
				sideEffect = PlayerController.SideEffect.Restart
			)
		}
	}
}
