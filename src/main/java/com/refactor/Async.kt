/*
 * doAsync returns the shared pool's Future; with no onError, a failure is caught and dropped, so
 * the Future completes normally either way. uiThread runs the block synchronously only when
 * already on the main thread.
 */
package com.refactor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Future

/** Runs [task] on the shared pool; what it throws goes to [onError]. */
fun <T> T.doAsync(onError: ((Throwable) -> Unit)? = null, task: T.() -> Unit): Future<*> =
    ExecutorProvider.SHARED_EXECUTOR.submit {
        try {
            task()
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }

/** Runs [block] on the main thread: at once when called there, else posted. */
fun <T> T.uiThread(block: T.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
