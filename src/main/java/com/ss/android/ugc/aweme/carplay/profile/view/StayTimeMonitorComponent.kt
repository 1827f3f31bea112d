/*
 * Times how long a page stays visible: onResume stamps a start time, and the next onPause or
 * onStop passes the elapsed milliseconds to the upload callback once, then clears the stamp.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.util.Log
import com.ss.android.ugc.common.component.lifecycle.LifecycleComponent

/**
 * Measures how long the page stays between resume and pause/stop and hands the time to [upload].
 */
class StayTimeMonitorComponent(private val upload: (stayTimeMs: Long) -> Unit) :
    LifecycleComponent() {
    /**
     * -1 means no resume is being timed, so a stop call then does nothing.
     */
    private var startTimeMillis = -1L

    override fun onPause() {
        super.onPause()
        stopCalTime()
    }

    override fun onResume() {
        super.onResume()
        startCalTime()
    }

    override fun onStop() {
        super.onStop()
        stopCalTime()
    }

    private fun startCalTime() {
        Log.d("StayTimeMonitor", "start calculate time")
        startTimeMillis = System.currentTimeMillis()
    }

    private fun stopCalTime() {
        if (startTimeMillis == -1L) {
            return
        }
        val stayTime = System.currentTimeMillis() - startTimeMillis
        Log.d("StayTimeMonitor", "stop calculate time, stay time: $stayTime")
        // A zero or negative span keeps the start stamp, so a later pause or stop measures from
        // the same resume.
        if (stayTime > 0) {
            upload.invoke(stayTime)
            startTimeMillis = -1L
        }
    }

    companion object
}
