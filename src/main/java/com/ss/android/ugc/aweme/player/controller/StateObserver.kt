package com.ss.android.ugc.aweme.player.controller

/**
 * Receives every transition of the player controller's state machine.
 */
interface StateObserver {
    fun onStateChange(transition: Transition<PlayerController.State, PlayerController.SideEffect, PlayerController.Event>)
}
