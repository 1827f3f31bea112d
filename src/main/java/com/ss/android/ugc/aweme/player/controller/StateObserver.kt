package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

/**
 * Receives every valid transition with a side effect of the player controller's state machine.
 */
interface StateObserver {
    fun onStateChange(transition: StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>)
}
