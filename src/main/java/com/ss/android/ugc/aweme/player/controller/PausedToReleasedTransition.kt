/*
 * Moves Paused to Released on a Release event. It writes a log line under the player_sync_opt tag
 * and returns EnterRelease as the side effect. A non-null side effect is what
 * StateChangeDispatcher needs before it notifies observers.
 */
package com.ss.android.ugc.aweme.player.controller

import com.bytedance.common.utility.Logger
import com.tinder.StateMachine

internal class PausedToReleasedTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) :
	(PlayerController.State.Paused, PlayerController.Event.Release) -> StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
	override fun invoke(state: PlayerController.State.Paused, event: PlayerController.Event.Release): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
		// Logged every time this handler runs, before the target state is returned, so the line
		// marks the Paused to Released step itself.
		Logger.i("player_sync_opt", "State.Paused -> State.Released")
		return with(builder) {
			state.transitionTo(
				state = PlayerController.State.Released,
				sideEffect = PlayerController.SideEffect.EnterRelease
			)
		}
	}
}
