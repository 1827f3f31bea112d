/*
 * Runs at the background startup stage and configures the TaskExecutor singleton. It builds a
 * TaskManagerConfig, sets its executor to ExecutorHolder's shared executor, or to TaskExecutor's
 * default when the shared one is null, and copies that executor into the singleton before marking
 * it initialized. The traced "setExecutor" and "init" sections bracket these inline steps.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.refactor.ExecutorHolder;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Executor;

public final class TaskManagerTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        MethodTracer.enter(31552L, "com.ss.android.ugc.aweme.legoImp.task.TaskManagerTask", "run", false);
        TaskExecutor.TaskManagerConfig taskManagerConfig = new TaskExecutor.TaskManagerConfig();
        Executor executor = ExecutorHolder.sharedExecutor;
        MethodTracer.enter(8314L, "com.ss.android.ugc.aweme.base.TaskManager$TaskManagerConfig", "setExecutor", false);
        // The executor falls back to the default only when the shared one is absent, so the config
        // never holds a null executor here.
        if (executor == null) {
            executor = TaskExecutor.defaultExecutor;
        }
        taskManagerConfig.executor = executor;
        MethodTracer.exit(8314L, "com.ss.android.ugc.aweme.base.TaskManager$TaskManagerConfig", "setExecutor", false);
        TaskExecutor instance = TaskExecutor.getInstance();
        MethodTracer.enter(8326L, "com.ss.android.ugc.aweme.base.TaskManager", "init", false);
        // The executor is assigned before the initialized flag is set, so any code that sees the
        // flag set in this order also finds an executor in place.
        instance.executor = taskManagerConfig.executor;
        instance.initialized = true;
        MethodTracer.exit(8326L, "com.ss.android.ugc.aweme.base.TaskManager", "init", false);
        MethodTracer.exit(31552L, "com.ss.android.ugc.aweme.legoImp.task.TaskManagerTask", "run", false);
    }
}
