/*
 * Moves the machine from Playing to Paused when a pause event arrives.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingPauseTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.Pause, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.Pause): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    return with(builder) {
      // The transition is unconditional because nothing in the event is read. Every pause in
      // Playing therefore ends in Paused, with EnterPaused as the side effect.
      state.transitionTo(
        PlayerController.State.Paused,
        PlayerController.SideEffect.EnterPaused
      )
    }
  }

}
