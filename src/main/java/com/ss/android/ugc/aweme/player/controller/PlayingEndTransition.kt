/*
 * Picks where the machine goes after a play-end event in Playing, using two values read when the
 * event is handled: the controller's loop flag and the ad manager singleton's enabled flag. The
 * four combinations lead to Paused, Preparing, Paused or Released, each with its own side effect.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine
import com.ss.android.ugc.aweme.common.AdAwemeManager

internal class PlayingEndTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.PlayEndEvent, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.PlayEndEvent): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    return with(builder) {
      if (PlayerController.loop) {
        // With looping on and ads enabled, the machine pauses and emits AdPlayAgain instead of
        // going back to Preparing.
        if (AdAwemeManager.getInstance().enabled) {
          state.transitionTo(
            PlayerController.State.Paused,
            PlayerController.SideEffect.AdPlayAgain
          )
        } else {
          state.transitionTo(
            PlayerController.State.Preparing,
            PlayerController.SideEffect.PlayAgain
          )
        }
      } else {
        // Without looping, ads being enabled sends the machine to Paused rather than Released.
        if (AdAwemeManager.getInstance().enabled) {
          state.transitionTo(
            PlayerController.State.Paused,
            PlayerController.SideEffect.AdPlayCompleted
          )
        } else {
          state.transitionTo(
            PlayerController.State.Released,
            PlayerController.SideEffect.PlayCompleted
          )
        }
      }
    }
  }

}
