/*
 * Updates the shared PlayerController.initialized flag after each valid transition, choosing the
 * value from the event type. The update is skipped when the machine is leaving Preparing, Init or
 * Released.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

object PlayerStateFlagUpdater : (StateMachine.Transition<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) -> Unit {
	override fun invoke(e: StateMachine.Transition<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
		// Invalid transitions leave the flag as it was.
		if (e !is StateMachine.Transition.Valid<*, *, *>) return
		// 仅在起始状态不是Preparing、Init、Released时更新标记
		if (e.fromState !in arrayOf(PlayerController.State.Preparing, PlayerController.State.Init, PlayerController.State.Released)) {
			val event = e.event
			// Example: Pause from Playing sets true, then Resume from Paused sets false. Buffering
			// or ready events keep the current value, and any other event, such as Release or
			// Error from Paused, clears it.
			PlayerController.initialized = when (event) {
				is PlayerController.Event.Pause -> true
				is PlayerController.Event.Play, is PlayerController.Event.Resume -> false
				PlayerController.Event.RenderReadyEvent, PlayerController.Event.PreparedEvent -> PlayerController.initialized
				PlayerController.Event.BufferingStartEvent, PlayerController.Event.BufferingEndEvent -> PlayerController.initialized
				else -> false
			}
		}
	}
}
