/*
 * Binds each ActivityTask when its activity becomes available. bind handles a task at once if it
 * names no activity class or if an activity of that exact class is alive; otherwise it parks the
 * task in pending. LifecycleCallbacks, once registered on the Application, records each created
 * activity under its runtime class and binds the tasks parked for that class. Destroy drops the
 * record. Activities are held only through weak references, so recording one does not keep it
 * alive.
 */
package com.ss.android.ugc.aweme.lego.processor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ss.android.ugc.aweme.lego.ActivityTask
import java.lang.ref.WeakReference

/**
 * Binds ActivityTasks: one with no activity class at once with the application context, one tied
 * to an activity class as soon as an activity of that class exists.
 */
class InflateProcessor {
    /**
     * Handed to every bind with !!, so it must be set before the first bind or before an activity
     * with pending tasks is created.
     */
    @JvmField
    var context: Context? = null
    /**
     * Keyed by runtime class, so a task naming a superclass never matches an activity of a
     * subclass.
     */
    @JvmField
    val activities: MutableMap<Class<*>, WeakReference<Activity>> = HashMap()
    private val pending = HashMap<Class<*>, MutableList<ActivityTask>>()

    fun bind(task: ActivityTask) {
        val activityClass: Class<out Activity>? = task.activityClass
        if (activityClass == null) {
            task.bind(context!!, null)
            return
        }
        val activity = activities[activityClass]?.get()
        if (activity != null) {
            task.bind(context!!, activity)
        } else {
            // Stays parked until an activity of that class is created; nothing else binds it.
            pending.getOrPut(activityClass) { ArrayList() }.add(task)
        }
    }

    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // A newer activity of the same class replaces the older entry.
            activities[activity.javaClass] = WeakReference(activity)
            // remove takes the whole list out, so each waiting task is bound only once.
            val waiting = pending.remove(activity.javaClass) ?: return
            for (task in waiting) {
                task.bind(context!!, activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Compared by identity, so if a newer activity of the same class was created before
            // this one is destroyed, the newer entry stays.
            if (activities[activity.javaClass]?.get() === activity) {
                activities.remove(activity.javaClass)
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
