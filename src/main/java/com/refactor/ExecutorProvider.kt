/*
 * One cached pool, which creates threads on demand and reuses idle ones; ExecutorHolder's field
 * starts as that pool and may be reassigned.
 */
package com.refactor

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's shared pool for small background jobs. */
object ExecutorProvider {
    @JvmField
    val SHARED_EXECUTOR: ExecutorService = Executors.newCachedThreadPool()
}

/** The pool the base TaskExecutor takes when it is set up. */
object ExecutorHolder {
    @JvmField
    var sharedExecutor: Executor? = ExecutorProvider.SHARED_EXECUTOR
}
