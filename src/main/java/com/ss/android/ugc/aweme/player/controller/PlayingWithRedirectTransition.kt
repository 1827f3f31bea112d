/*
 * Handles a Redirect event in Released with the same result as Play: the machine moves to
 * Preparing with the Restart side effect.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingWithRedirectTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) :
	(PlayerController.State.Released, PlayerController.Event.Redirect) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {

	/**
	 * No fields of the Redirect event are read here, so Restart carries no redirect data, though
	 * the event itself stays on the valid transition that observers receive.
	 */
	override fun invoke(state: PlayerController.State.Released, event: PlayerController.Event.Redirect): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		return with(builder) {
			state.transitionTo(
				state = PlayerController.State.Preparing,
				sideEffect = PlayerController.SideEffect.Restart
			)
		}
	}
}
