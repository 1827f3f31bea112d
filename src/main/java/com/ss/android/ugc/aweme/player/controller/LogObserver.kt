/*
 * Records recent player-controller transitions and logs them as one chain once calls stop for a
 * second. Each onStateChange adds an entry to a bounded queue, then cancels any pending flushTask
 * and reposts it one second ahead on the main looper. A burst of transitions therefore produces a
 * single log line. The first entry carries the starting state, and later entries carry only the
 * event and target, so joined they read as one path.
 */
package com.ss.android.ugc.aweme.player.controller

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.rhea.trace.MethodTracer
import com.tinder.StateMachine
import java.util.LinkedList

// Collects the most recent state transitions and logs them once no new transition arrives for a second.
class LogObserver : StateObserver {

    init {
        MethodTracer.onMethodEnter(25010L, "com.ss.android.ugc.aweme.player.controller.LogObserver", "<init>", false);
    }

    private val buffer = StringBuilder()
    private var isFirst = true
    private val history = LinkedList<String>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Clears buffer first so each log line holds only the current history, not earlier flushes.
     */
    private val flushTask = Runnable {
        MethodTracer.onMethodEnter(24891L, "com.ss.android.ugc.aweme.player.controller.LogObserver\$delay\$1", "run", false);
        buffer.clear()
        history.forEach {
            buffer.append(it)
        }
        Logger.i("LogObserver", buffer.toString())
        MethodTracer.onMethodExit(24891L, "com.ss.android.ugc.aweme.player.controller.LogObserver\$delay\$1", "run", false);
    }

    init {
        MethodTracer.onMethodExit(25010L, "com.ss.android.ugc.aweme.player.controller.LogObserver", "<init>", false);
    }

    override fun onStateChange(transition: StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
        MethodTracer.onMethodEnter(24961L, "com.ss.android.ugc.aweme.player.controller.LogObserver", "onStateChange", false);
        if (isFirst) {
            history.offer("[${transition.fromState}] --(${transition.event})--> [${transition.toState}]")
            isFirst = false
        } else {
            // The size check allows growth to 11 entries, after which each new entry evicts the
            // oldest.
            if (history.size <= 10) {
                history.offer(" --(${transition.event})--> [${transition.toState}]")
            } else {
                history.poll()
                history.offer(" --(${transition.event})--> [${transition.toState}]")
            }
        }
        // Removing before posting keeps at most one flush pending.
        handler.apply {
            removeCallbacks(flushTask)
            postDelayed(flushTask, 1000)
        }
        MethodTracer.onMethodExit(24961L, "com.ss.android.ugc.aweme.player.controller.LogObserver", "onStateChange", false);
    }

}
