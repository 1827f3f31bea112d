/*
 * Turns state-machine side effects into playback statistics for whichever player the provider
 * currently returns. Prepare, next-prepare, restart and replay effects start both timers.
 * PlayerPrepared closes the load timer and FirstFrameRendered closes the render timer. Completion,
 * release and errors report success or failure. Completion and release also report the reached
 * position and its percentage of the duration. The two timer fields persist across calls, so a
 * start effect must precede its matching end effect for a time to be recorded.
 */
package com.ss.android.ugc.aweme.player.controller

import android.os.SystemClock
import com.ss.android.ugc.aweme.player.controller.PlayerController.Event
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect
import com.ss.android.ugc.aweme.player.controller.PlayerController.State
import com.ss.android.ugc.aweme.player.impl.EmptyPlayer
import com.ss.android.ugc.aweme.player.stats.PlayInfoRecorder
import com.ss.android.ugc.aweme.player.stats.PlayStatListener
import com.ss.android.ugc.aweme.utils.ktx.around
import com.ss.android.ugc.aweme.utils.ktx.clip
import com.tinder.StateMachine

class StatisticObserver(
    private val delegate: PlayerProvider,
    private val recorder: PlayStatListener = PlayInfoRecorder.listener
) : StateObserver {

    /**
     * -1 means no pending measurement. End effects record only a positive start and then reset it,
     * so a repeated PlayerPrepared without a new start records nothing.
     */
    private var loadStartTime = -1L
    private var renderStartTime = -1L

    override fun onStateChange(transition: StateMachine.Transition.Valid<State, Event, SideEffect>) {

        val player = delegate.getPlayer()

        // While no real player is selected, nothing is recorded and both timers keep their values.
        if (player is EmptyPlayer) {
            return
        }

        val evt = transition.sideEffect
        when (evt) {
            SideEffect.StartPreparing,
            SideEffect.NextPreparing,
            SideEffect.Restart,
            SideEffect.PlayAgain -> {
                loadStartTime = SystemClock.uptimeMillis()
                renderStartTime = SystemClock.uptimeMillis()
            }

            SideEffect.PlayerPrepared -> {
                if (loadStartTime > 0) {
                    recorder.recordPrepareTime(
                        player.getState(),
                        (SystemClock.uptimeMillis() - loadStartTime).toInt()
                    )
                }
                loadStartTime = -1L
            }

            SideEffect.FirstFrameRendered -> {
                if (renderStartTime > 0) {
                    recorder.recordFirstFrameTime(
                        player.getState(),
                        (SystemClock.uptimeMillis() - renderStartTime).toInt()
                    )
                }
                renderStartTime = -1L
            }

            SideEffect.PlayCompleted, SideEffect.EnterRelease -> {
                recorder.recordPlaySuccess(player.getState())
            }

            is SideEffect.ErrorHappen -> {
                recorder.recordPlayFail(player.getState())
            }

            else -> {
            }
        }

        if (evt == SideEffect.PlayCompleted || evt == SideEffect.EnterRelease) {
            val curPos = player.getCurrentPosition()
            val duration = player.getDuration()

            if (duration > 0 && curPos >= 0) {
                val state = player.getState()

                recorder.recordPlayTime(state, curPos, evaluatePercentage(curPos, duration))
            }
        }
    }

    // Percentage rounded to two decimals and clipped into [0, 100]
    private fun evaluatePercentage(curPos: Int, duration: Int): Float {
        // For example, 4500 of 6000 gives 75.0; a position past the duration clips to 100.
        val percent = curPos * 1f / duration * 100f

        return percent.around(2).clip(0.0f, 100.0f)
    }
}
