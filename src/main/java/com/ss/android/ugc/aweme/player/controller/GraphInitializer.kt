package com.ss.android.ugc.aweme.player.controller

/**
 * Registers one handler set per state, starting from State.Init, then two global handlers in this
 * order.
 */
internal object GraphInitializer : (StateMachine.GraphBuilder) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder) {
        with(builder) {
            initialState(State.Init)

            state<State.Init>(StateMachineSetup)

            state<State.Preparing>(StateMachineConfigurator)

            state<State.Playing>(StateHandlersInit)

            state<State.Paused>(PausedStateHandlers)

            state<State.Released>(PlayingStateHandlers)

            global(StateChangeDispatcher)
            global(PlayerStateFlagUpdater)
        }
    }
}
