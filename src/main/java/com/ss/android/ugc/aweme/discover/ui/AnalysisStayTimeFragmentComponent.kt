/*
 * Lifecycle observer that registers itself on the fragment when it is built. It stamps the
 * elapsed-realtime clock at each resume and logs the time until the next pause as the event's
 * value.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.os.SystemClock
import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.common.EventLogger

/**
 * Measures how long a fragment stays resumed and, when reportOnPause is set, logs a "stay_time"
 * event under the label of the fragment's analysis at each pause.
 */
class AnalysisStayTimeFragmentComponent(private val fragment: BaseFragment,
                                        private val reportOnPause: Boolean) : LifecycleObserver {
    /**
     * -1 means no resume is open, so a pause without a matching resume logs nothing.
     */
    private var resumedAt = -1L

    init {
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumedAt = SystemClock.elapsedRealtime()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val start = resumedAt
        // The stamp is cleared before any early return, so a stale start can never cover two
        // resumes.
        resumedAt = -1L
        val label = fragment.analysis?.labelName
        if (!reportOnPause || start < 0 || label == null) {
            return
        }
        EventLogger.onEvent("stay_time", label, SystemClock.elapsedRealtime() - start, 0L)
    }
}
