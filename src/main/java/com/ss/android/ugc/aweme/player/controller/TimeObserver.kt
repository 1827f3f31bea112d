package com.ss.android.ugc.aweme.player.controller

import android.os.SystemClock
import com.bytedance.common.utility.Logger

class TimeObserver : StateObserver {

    /**
     * Stays 0 until a start event, so an early FirstFrameRendered measures from boot.
     */
    private var startTime = 0L

    private var totalRenderTime = 0L

    private var renderCount = 0

    override fun onStateChange(transition: Transition<State, SideEffect, Event>) {
        when (transition.event) {
            Event.StartPreparing,
            Event.NextPreparing,
            Event.Restart,
            Event.PlayAgain -> {
                startTime = SystemClock.uptimeMillis()
            }

            is Event.FirstFrameRendered -> {
                // startTime is not reset, so repeated first-frame events measure from the same
                // start.
                val cost = SystemClock.uptimeMillis() - startTime
                renderCount++
                totalRenderTime += cost
                // renderCount is incremented first, so this never divides by zero. The average is
                // integer and covers every render since creation.
                Logger.i(TAG, "render cost time = $cost, average = ${totalRenderTime / renderCount}")
            }
        }
    }

    companion object {
        private const val TAG = "TimeObserver"
    }
}
