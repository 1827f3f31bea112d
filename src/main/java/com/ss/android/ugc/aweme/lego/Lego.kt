/*
 * Keeps the app's startup services and tasks in one process-wide object. StartupTasks go to
 * taskProcessor, which runs them or queues them by stage. ActivityTask classes go through
 * InflateChain to inflateProcessor, which binds each to its activity. BOOT_FINISH tasks run when
 * onFetchFinished is called, either directly or from DelayHandler, and IDLE tasks run whenever
 * IdleTaskRunner sees an idle main looper. Services are looked up by class, so they must be
 * registered before InflateChain or get asks for them.
 */
package com.ss.android.ugc.aweme.lego

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import com.ss.android.ugc.aweme.lego.processor.InflateProcessor
import com.ss.android.ugc.aweme.lego.processor.TaskProcessor
import java.util.concurrent.ConcurrentHashMap

/**
 * The startup scheduler: runs StartupTasks at their stage, keeps registered services, and binds
 * ActivityTasks (inflate preloading) to their activity. ServiceLocator and TaskScheduler are the
 * names the rest of the code reaches it by.
 */
object Lego {
    /**
     * The processors shown here don't read this field; TaskProcessor and InflateProcessor each
     * need their own context set before tasks run.
     */
    @JvmField
    var context: Context? = null
    @JvmField
    var app: Flavor? = null
    @JvmField
    var platform: Flavor? = null
    @JvmField
    var project: Flavor? = null
    @JvmField
    var channel: Channel? = null
    @JvmField
    var delayHandler: DelayHandler? = null
    /**
     * One shared processor, so its claims keep every task to a single run, whichever chain or
     * method submitted it.
     */
    @JvmField
    val taskProcessor = TaskProcessor()
    @JvmField
    val inflateProcessor = InflateProcessor()

    /**
     * Keyed by the exact class passed in; registering the same class again replaces the earlier
     * service.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun taskChain(): TaskChain = TaskChain()

    @JvmStatic
    fun inflateChain(): InflateChain = InflateChain()

    /**
     * Returns this so that registrations can be chained.
     */
    fun register(clazz: Class<*>, service: Any): Lego {
        services[clazz] = service
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<T>): T = services[clazz] as T

    /**
     * The same lookup without the cast; null when nothing is registered for the class.
     */
    fun getService(clazz: Class<*>): Any? = services[clazz]

    /** Schedules the task at its stage unless it already ran or waits. */
    fun register(task: StartupTask) {
        // MAIN tasks run at once on this thread, BACKGROUND tasks go to the executor, and other
        // stages wait for runStage.
        taskProcessor.process(task)
    }

    /** Runs the task now, on this thread, unless it already ran. */
    fun initComponent(task: StartupTask) {
        taskProcessor.runNow(task)
    }

    /** The first feed has been fetched (or boot timed out): BOOT_FINISH tasks run. */
    fun onFetchFinished() {
        // A second call runs only the BOOT_FINISH tasks queued since the last one, because
        // runStage empties the list and claims stop reruns; tasks run on the calling thread.
        taskProcessor.runStage(TaskStage.BOOT_FINISH)
    }

    /**
     * Each chain is a new, separate list, and nothing is submitted until start or commit.
     */
    class TaskChain {
        private val tasks = ArrayList<StartupTask>()

        fun add(task: StartupTask): TaskChain {
            tasks.add(task)
            return this
        }

        fun addTask(task: StartupTask): TaskChain = add(task)

        fun start() {
            // Submits tasks in the order they were added. Starting the same chain twice submits
            // them again, but an already claimed task does not run a second time.
            for (task in tasks) {
                taskProcessor.process(task)
            }
        }

        fun commit() = start()
    }

    class InflateChain {
        private val classes = ArrayList<Class<out ActivityTask>>()

        fun add(clazz: Class<out ActivityTask>): InflateChain {
            classes.add(clazz)
            return this
        }

        fun start() {
            for (clazz in classes) {
                // Each class must already be registered as a service holding its ActivityTask
                // instance, because the chain binds whatever get returns for it.
                inflateProcessor.bind(get(clazz))
            }
        }

        fun build() = start()
    }

    /** Message 1205, sent 15 s after start, ends boot when no feed fetch has done it. */
    class DelayHandler : Handler(Looper.getMainLooper()) {
        /**
         * Only what value 1205 has an effect in handleMessage; other values are delivered and
         * ignored.
         */
        fun schedule(what: Int, delayMillis: Long) {
            sendEmptyMessageDelayed(what, delayMillis)
        }

        /**
         * Runs on the main looper, so BOOT_FINISH tasks started by message 1205 run on the main
         * thread.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 1205) {
                onFetchFinished()
            }
        }
    }

    /** Runs the IDLE tasks when the main looper has nothing else to do. */
    object IdleTaskRunner : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            taskProcessor.runStage(TaskStage.IDLE)
            // Returning true keeps the handler installed, so each idle moment runs the IDLE tasks
            // queued since the previous one.
            return true
        }
    }

    /**
     * Null when no activity of exactly that class has been created, or when its weak reference was
     * cleared or removed on destroy.
     */
    internal fun activityOf(clazz: Class<out Activity>): Activity? = inflateProcessor.activities[clazz]?.get()
}
