/*
 * Decides for each task whether it runs now, goes to the executor or waits by stage, and makes
 * sure it runs at most once. claim is the single gate. Under the processor's lock it drops the
 * task from its waiting list and adds it to started, and only the first claim returns true.
 * runStage empties a stage's list and sends each task through runNow, and execute records finished
 * tasks by stage.
 */
package com.ss.android.ugc.aweme.lego.processor

import android.content.Context
import com.ss.android.ugc.aweme.lego.StartupTask
import com.ss.android.ugc.aweme.lego.TaskExecutor
import com.ss.android.ugc.aweme.lego.TaskStage
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs MAIN tasks at once on the caller's thread and BACKGROUND tasks on the Lego executor;
 * IDLE, SPARSE and BOOT_FINISH tasks wait in [tasks] until their stage is run. Each task runs once.
 */
class TaskProcessor {
    /**
     * Must be set before any task runs, because execute passes it with !! and a null context
     * throws.
     */
    @JvmField
    var context: Context? = null
    @JvmField
    val tasks: MutableMap<TaskStage, MutableList<StartupTask>> = ConcurrentHashMap()
    @JvmField
    val finishedTasks: MutableMap<TaskStage, MutableList<StartupTask>> = ConcurrentHashMap()
    /**
     * Touched only inside synchronized(this) and never cleared, so a claimed task stays claimed
     * even if its run threw.
     */
    private val started = HashSet<StartupTask>()

    fun process(task: StartupTask) {
        when (task.getStage()) {
            TaskStage.MAIN -> runNow(task)
            TaskStage.BACKGROUND -> if (claim(task)) TaskExecutor.executor.execute { execute(task) }
            else -> synchronized(this) {
                // A task that has already started is not queued again. Queuing one that is already
                // waiting adds a duplicate, which claim later turns into a single run.
                if (task !in started) {
                    tasks.getOrPut(task.getStage()) { ArrayList() }.add(task)
                }
            }
        }
    }

    fun runNow(task: StartupTask) {
        if (claim(task)) {
            execute(task)
        }
    }

    fun runStage(stage: TaskStage) {
        // The list is copied and cleared under the lock but run outside it, so a task may submit
        // more tasks; any added to this stage meanwhile wait for the next runStage. A stage that
        // was never queued returns at once.
        val waiting = synchronized(this) {
            val list = tasks[stage] ?: return
            val copy = ArrayList(list)
            list.clear()
            copy
        }
        for (task in waiting) {
            runNow(task)
        }
    }

    private fun claim(task: StartupTask): Boolean = synchronized(this) {
        tasks[task.getStage()]?.remove(task)
        started.add(task)
    }

    private fun execute(task: StartupTask) {
        // If run throws, nothing is recorded in finishedTasks.
        task.run(context!!)
        synchronized(this) {
            finishedTasks.getOrPut(task.getStage()) { ArrayList() }.add(task)
        }
    }
}
