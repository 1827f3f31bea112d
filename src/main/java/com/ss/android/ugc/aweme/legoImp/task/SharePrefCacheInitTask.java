/*
 * Initialises the SharePrefCache singleton with the startup context. It runs in the MAIN stage so
 * the cache is set up before later users of SharePrefCache.inst() need it.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * SharedPreference缓存初始化
 */
public final class SharePrefCacheInitTask extends StartupTask {
    @Override
    public final void run(Context context) {
        MethodTracer.enter(31567L, "com.ss.android.ugc.aweme.legoImp.task.SharePrefCacheInitTask", "run", false);
        SharePrefCache.inst().init(context);
        MethodTracer.exit(31567L, "com.ss.android.ugc.aweme.legoImp.task.SharePrefCacheInitTask", "run", false);
    }

    @Override
    public final TaskStage getStage() {
        return TaskStage.MAIN;
    }
}
