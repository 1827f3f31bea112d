/*
 * Registers the Playing state's handlers. Pause, PlayEndEvent, Release, Error, Play,
 * BufferingStartEvent and BufferingEndEvent each map to their own transition object, and all are
 * built with this same Playing StateDefinitionBuilder. Because matching uses the event class, any
 * instance of those types selects its handler. PlayerStateFlagUpdater keeps the initialized flag
 * unchanged for the buffering events handled here.
 */
package com.ss.android.ugc.aweme.player.controller

import com.tinder.StateMachine

object StateHandlersInit : (StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) -> Unit {
	/**
	 * Seven event types are handled in Playing, and Resume and Redirect are not among them. Those
	 * two events therefore produce no transition out of Playing from this builder, and the library
	 * reports them as invalid.
	 */
	override fun invoke(builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Playing>) {
		// Pause状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Pause::class.java), PlayingPauseTransition(builder))
		// PlayEnd状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.PlayEndEvent::class.java), PlayingEndTransition(builder))
		// Release状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Release::class.java), PlayingReleaseTransition(builder))
		// 播放错误状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Error::class.java), PlayingErrorTransition(builder))
		//播放事件状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.Play::class.java), PlayingPlayTransition(builder))
		//BufferingStart状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.BufferingStartEvent::class.java), PlayingBufferingStartTransition(builder))
		// BufferingEnd状态变换
		builder.on(StateMachine.Matcher.any(PlayerController.Event.BufferingEndEvent::class.java), PlayingBufferingEndTransition(builder))
	}
}
