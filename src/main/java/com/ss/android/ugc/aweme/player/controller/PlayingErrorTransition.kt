/*
 * Ends playback on an error event in the Playing state by moving the machine to Released.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingErrorTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.Error, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.Error): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    return with(builder) {
      // The side effect wraps the event's error, so its handler receives the reported error value.
      // There is no branch here, so every error in Playing ends in Released.
      state.transitionTo(
        PlayerController.State.Released,
        PlayerController.SideEffect.ErrorHappen(event.error)
      )
    }
  }

}
