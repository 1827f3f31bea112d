/*
 * As lifecycle callbacks, it points one shared weak reference at each activity created or resumed,
 * and clears it only when that same activity is destroyed.
 */
package com.refactor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity last created or resumed, for code that needs "the current activity".
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: if an old activity is destroyed after a new one has resumed, the newer
        // reference stays.
        if (activityRef?.get() === activity) {
            activityRef = null
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
