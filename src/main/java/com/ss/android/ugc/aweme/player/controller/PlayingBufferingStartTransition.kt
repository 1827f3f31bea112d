/*
 * Answers a buffering-start event that arrives while the machine is in Playing. The state is left
 * unchanged and only a side effect is emitted.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

internal class PlayingBufferingStartTransition(private val builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) : Function2<PlayerController.State.Playing, PlayerController.Event.BufferingStartEvent, StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect>> {

  override fun invoke(state: PlayerController.State.Playing, event: PlayerController.Event.BufferingStartEvent): StateMachine.Graph.State.TransitionTo<PlayerController.State, PlayerController.SideEffect> {
    // In the builder's scope, dontTransition returns a result whose target is this same Playing
    // state, with EnterBuffer as its side effect.
    return with(builder) { state.dontTransition(PlayerController.SideEffect.EnterBuffer) }
  }

}
