/*
 * Registers the handlers used in Released. Play and Redirect both restart into Preparing, Error
 * stays in Released and reports the error, and Pause is absorbed with no state change.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

object PlayingStateHandlers : (StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) -> Unit {
	/**
	 * Only these four event types are matched in Released, and Release is not among them. A
	 * repeated Release therefore gets no handler from this builder.
	 */
	override fun invoke(builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Released>) {
		// summary 重新开始播放状态转换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Play::class.java),
			PlayingWithHandlerTransition(builder)
		)
		// summary 重新开始播放状态转换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Redirect::class.java),
			PlayingWithRedirectTransition(builder)
		)

		// summary 播放器错误状态转换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Error::class.java),
			PlayingWithDataTransition(builder)
		)

		// summary 暂停状态
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Pause::class.java),
			PlayingFromPauseTransition(builder)
		)
	}
}
