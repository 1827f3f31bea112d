/*
 * Forwards each valid transition that carries a side effect to every observer in
 * PlayerController.observers. Pause and Resume events not marked as user actions are withheld from
 * PlayerObserver entries only.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

object StateChangeDispatcher : (StateMachine.Transition<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) -> Unit {
	override fun invoke(e: StateMachine.Transition<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
		val transition = e as? StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect> ?: return
		// Transitions built with dontTransition have no side effect and stop here, so no observer
		// hears about them.
		if (transition.sideEffect == null) return
		val event = e.event
		// Entries that are not PlayerObserver go to the elvis branch and get the transition with
		// no isUserAction filter.
		PlayerController.observers.forEach { inner ->
			(inner as? PlayerObserver)?.let {
				// PlayerObserver不接收未标记的暂停和恢复事件
				if (event is PlayerController.Event.Pause && !event.isUserAction) return@let
				// Example: a Pause with isUserAction false, leaving Playing, reaches plain
				// observers but is skipped for each PlayerObserver.
				if (event is PlayerController.Event.Resume && !event.isUserAction) return@let
				it.onStateChange(transition)
			} ?: inner.onStateChange(transition)
		}
	}
}
