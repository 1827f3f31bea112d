/*
 * Handles a Pause event that arrives in Released. The machine stays in Released and no side effect
 * is produced.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingFromPauseTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) :
	(PlayerController.State.Released, PlayerController.Event.Pause) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {

	override fun invoke(state: PlayerController.State.Released, event: PlayerController.Event.Pause): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		return with(builder) {
			// dontTransition yields a valid transition back to the same state with a null side
			// effect. StateChangeDispatcher returns early on that, and PlayerStateFlagUpdater
			// skips it because it starts from Released.
			state.dontTransition()
		}
	}
}
