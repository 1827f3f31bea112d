/*
 * Builds the controller's state graph. Init is the starting state, and each of the five states
 * gets its own handler object. Two listeners are registered for transitions: StateChangeDispatcher
 * first, then PlayerStateFlagUpdater.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.player.controller.PlayerController.Event
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect
import com.ss.android.ugc.aweme.player.controller.PlayerController.State
import com.tinder.StateMachine

internal object GraphInitializer : (StateMachine.GraphBuilder<State, Event, SideEffect>) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder<State, Event, SideEffect>) {
        with(builder) {
            initialState(State.Init)

            state<State.Init>(StateMachineSetup)

            state<State.Preparing>(StateMachineConfigurator)

            state<State.Playing>(StateHandlersInit)

            state<State.Paused>(PausedStateHandlers)

            state<State.Released>(PlayingStateHandlers)

            onTransition(StateChangeDispatcher)
            onTransition(PlayerStateFlagUpdater)
        }
    }
}
