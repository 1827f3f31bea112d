/*
 * Holds two shared execution resources for the whole process. One is a four-thread pool whose
 * threads, core ones included, stop after 30 idle seconds. The other is a started handler thread
 * whose looper backs the public handler.
 */
package com.ss.android.ugc.aweme.lego

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TaskExecutor {
    val executor: ExecutorService = ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, LinkedBlockingQueue())
    private val handlerThread = HandlerThread("LegoHandler")
    var handler: Handler? = null

    init {
        (executor as ThreadPoolExecutor).allowCoreThreadTimeOut(true)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        // Priority -20 is the most urgent Linux nice value. It is set after the looper is read,
        // and that read waits for the thread to start running.
        Process.setThreadPriority(handlerThread.threadId, -20)
    }
}
