/*
 * Declares a startup task that reports a stage and runs with a context; it has no fallback unless
 * a subclass overrides one.
 */
package com.ss.android.ugc.aweme.lego

import android.content.Context

abstract class StartupTask {
    abstract fun getStage(): TaskStage
    abstract fun run(context: Context)
    open fun getFallback(): Flavor? {
        return null
    }
}
