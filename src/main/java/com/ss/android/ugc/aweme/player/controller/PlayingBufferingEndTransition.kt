/*
 * Answers a buffering-end event that arrives while the machine is in Playing. The state stays
 * Playing and only a side effect is emitted.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingBufferingEndTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.BufferingEndEvent, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.BufferingEndEvent): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    // dontTransition can be called only inside with(builder). It keeps the current Playing state
    // and reports LeaveBuffer.
    return with(builder) { state.dontTransition(PlayerController.SideEffect.LeaveBuffer) }
  }

}
