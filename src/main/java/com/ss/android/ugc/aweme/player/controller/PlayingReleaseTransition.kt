/*
 * Moves the machine from Playing to Released on a release event, and logs the change before the
 * transition result is built.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine
import com.bytedance.common.utility.Logger

internal class PlayingReleaseTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.Release, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.Release): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    // The log is written each time the handler runs, before the transition result is returned to
    // the machine.
    Logger.i("player_sync_opt", "State.Playing -> State.Released")
    return with(builder) {
      state.transitionTo(
        PlayerController.State.Released,
        PlayerController.SideEffect.EnterRelease
      )
    }
  }

}
