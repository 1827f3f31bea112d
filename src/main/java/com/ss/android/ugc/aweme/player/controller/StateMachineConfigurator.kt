/*
 * Declares the transitions out of Preparing for the Tinder state machine. Its type matches the
 * block used to define a state, and given that builder it registers one handler per event type.
 * Several events use transition classes that take this builder. The rest are inline lambdas that
 * either keep Preparing and emit a side effect or move to Released.
 */
package com.ss.android.ugc.aweme.player.controller

import com.bytedance.common.utility.Logger
import com.tinder.StateMachine

/**
 * Registers the transitions of [PlayerController.State.Preparing].
 */
internal object StateMachineConfigurator :
    Function1<StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>, Unit> {
  override fun invoke(
    builder: StateMachine.GraphBuilder<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>.StateDefinitionBuilder<PlayerController.State.Preparing>
  ) {
    with(builder) {
      // Each transition object gets this builder so that it can call transitionTo and
      // dontTransition, which exist only inside the builder's scope.
      on<PlayerController.Event.Seek>(VideoSizeTransition(this))

      on<PlayerController.Event.Play>(ReleaseTransition(this))

      on<PlayerController.Event.Pause>(ResetTransition(this))

      on<PlayerController.Event.Resume> {
        // A resume while Preparing keeps the state and emits no side effect.
        dontTransition(null)
      }
      on<PlayerController.Event.Release> {
        Logger.i("AudioManagerHelper", "EnterRelease")
        transitionTo(
          PlayerController.State.Released,
          PlayerController.SideEffect.EnterRelease
        )
      }
      on<PlayerController.Event.Error> {
        // Errors during preparation end in Released and carry the event's error inside the side
        // effect.
        transitionTo(
          PlayerController.State.Released,
          PlayerController.SideEffect.ErrorHappen(it.error)
        )
      }
      on<PlayerController.Event.RenderReadyEvent> {
        dontTransition(PlayerController.SideEffect.FirstFrameRendered)
      }
      on<PlayerController.Event.PreparedEvent> {
        dontTransition(PlayerController.SideEffect.PlayerPrepared)
      }

      // 缓冲开始事件
      on<PlayerController.Event.BufferingStartEvent>(BufferingStartTransition(this))

      // 缓冲结束事件
      on<PlayerController.Event.BufferingEndEvent>(BufferingEndTransition(this))
    }
  }
}
