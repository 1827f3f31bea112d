/*
 * Declares a task bound to a context and an optional activity, with a nullable activity class.
 */
package com.ss.android.ugc.aweme.lego

import android.app.Activity
import android.content.Context

abstract class ActivityTask {
    abstract val activityClass: Class<out Activity>?
    abstract fun bind(context: Context, activity: Activity?)
}
