/*
 * Registers a RouterInitializer in RouterManager's static initializer list and then makes sure the
 * RouterManager singleton exists. It builds that singleton on the Application with double-checked
 * locking. The initializer is added before the instance is created, and each run appends one more
 * entry to the list.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.Application;
import android.content.Context;

import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.router.RouterInitializer;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class RouterInitTask extends StartupTask {
    @Override
    public final void run(Context context) {
        MethodTracer.enter(31575L, "com.ss.android.ugc.aweme.legoImp.task.RouterInitTask", "run", false);
        RouterInitializer routerInitializer = new RouterInitializer();
        MethodTracer.enter(30803L, "com.ss.android.ugc.aweme.router.RouterManager", "addInitializer", false);
        // No duplicate check is made: running this task twice leaves two RouterInitializer entries
        // in the list.
        RouterManager.initializers.add(routerInitializer);
        MethodTracer.exit(30803L, "com.ss.android.ugc.aweme.router.RouterManager", "addInitializer", false);
        // The cast requires the task to receive the Application as its context. Any other Context
        // throws ClassCastException here.
        Application application = (Application) context;
        MethodTracer.enter(30762L, "com.ss.android.ugc.aweme.router.RouterManager", "init", false);
        // The outer null test skips locking once the instance exists. The inner test, under the
        // class lock, stops two threads from each building a manager.
        if (RouterManager.instance == null) {
            try {
                synchronized (RouterManager.class) {
                    if (RouterManager.instance == null) {
                        RouterManager.instance = new RouterManager(application);
                    }
                }
            } catch (Throwable e) {
                MethodTracer.exit(30762L, "com.ss.android.ugc.aweme.router.RouterManager", "init", false);
                throw e;
            }
        }
        MethodTracer.exit(30762L, "com.ss.android.ugc.aweme.router.RouterManager", "init", false);
        MethodTracer.exit(31575L, "com.ss.android.ugc.aweme.legoImp.task.RouterInitTask", "run", false);
    }

    @Override
    public final TaskStage getStage() {
        // Scheduled in BACKGROUND, so this work can run off the main thread.
        return TaskStage.BACKGROUND;
    }
}
