/*
 * Handles a play event that arrives while the player is already Playing by sending the machine
 * back to Preparing instead of ignoring the event.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingPlayTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.Play, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.Play): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    return with(builder) {
      // NextPreparing goes with the move to Preparing. The event's fields are not read, so every
      // such event gives this same result.
      state.transitionTo(
        PlayerController.State.Preparing,
        PlayerController.SideEffect.NextPreparing
      )
    }
  }

}
