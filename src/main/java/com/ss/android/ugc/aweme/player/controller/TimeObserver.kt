/*
 * Logs how long each first frame takes after the most recent prepare, restart or replay side
 * effect. It also logs the running average over all first frames this instance has seen.
 */
package com.ss.android.ugc.aweme.player.controller

import android.os.SystemClock
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.player.controller.PlayerController.Event
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect
import com.ss.android.ugc.aweme.player.controller.PlayerController.State
import com.tinder.StateMachine

class TimeObserver : StateObserver {

    private var startTime = 0L

    private var totalRenderTime = 0L

    private var renderCount = 0

    override fun onStateChange(transition: StateMachine.Transition.Valid<State, Event, SideEffect>) {
        when (transition.sideEffect) {
            SideEffect.StartPreparing,
            SideEffect.NextPreparing,
            SideEffect.Restart,
            SideEffect.PlayAgain -> {
                startTime = SystemClock.uptimeMillis()
            }

            is SideEffect.FirstFrameRendered -> {
                val cost = SystemClock.uptimeMillis() - startTime
                renderCount++
                totalRenderTime += cost
                // The average uses integer division: costs 250 and 151 log an average of 200.
                // startTime is not reset here, so another first-frame effect measures again from
                // the same start.
                Logger.i(TAG, "render cost time = $cost, average = ${totalRenderTime / renderCount}")
            }

            else -> {
            }
        }
    }

    companion object {
        private const val TAG = "TimeObserver"
    }
}
