/*
 * Wires the Paused state's event handlers. Resume, Play, Release and Error each map to their own
 * transition object, and all of them get this same StateDefinitionBuilder. Matching is by event
 * class, so any instance of those event types triggers its handler.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

object PausedStateHandlers : (StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) -> Unit {
	/**
	 * Each transition needs the builder because transitionTo and dontTransition are member
	 * extensions of StateDefinitionBuilder and can only be called inside its scope. With Tinder's
	 * StateMachine, any event not registered here is reported from Paused as an invalid
	 * transition.
	 */
	override fun invoke(builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Paused>) {
		// 从Pause状态恢复播放状态
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Resume::class.java),
			PausedWithPositionTransition(builder)
		)
		// summary 从Pause状态重新播放
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Play::class.java),
			PausedOnHandlerTransition(builder)
		)

		// summary 释放状态转换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Release::class.java),
			PausedToReleasedTransition(builder)
		)

		// summary 播放器错误状态转换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Error::class.java),
			PausedWithDataTransition(builder)
		)
	}
}
