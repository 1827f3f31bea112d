/*
 * Runs at the main startup stage and wires up networking. It first registers a TTNetDependImpl
 * built from the given context with TTNetInit, then hands the same context to NetInitializer to
 * start TTNet and cookie-manager setup. The fallback flavor comes from FlavorProvider.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.bytedance.ttnet.TTNetInit;
import com.ss.android.ugc.aweme.FlavorProvider;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.net.TTNetDependImpl;
import com.ss.android.ugc.aweme.net.cronet.NetInitializer;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Main-stage task: hands the app's TTNet depend to TTNetInit and the context to NetInitializer.
 */
public final class TTNetInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.MAIN;
    }

    @Override
    public final void run(Context context) {
        MethodTracer.enter(31549L, "com.ss.android.ugc.aweme.legoImp.task.TTNetInitTask", "run", false);
        // The depend is registered before NetInitializer is called, so it is already in place when
        // the network initialization starts.
        TTNetInit.setTTNetDepend(new TTNetDependImpl(context));
        NetInitializer.initTTNetAndCookieManagerAsync(context);
        MethodTracer.exit(31549L, "com.ss.android.ugc.aweme.legoImp.task.TTNetInitTask", "run", false);
    }

    @Override
    public final Flavor getFallback() {
        MethodTracer.enter(31560L, "com.ss.android.ugc.aweme.legoImp.task.TTNetInitTask", "flavorApp", false);
        // The flavor is read fresh on each call and is not cached by this task.
        Flavor flavor = FlavorProvider.INSTANCE.getFlavor();
        MethodTracer.exit(31560L, "com.ss.android.ugc.aweme.legoImp.task.TTNetInitTask", "flavorApp", false);
        return flavor;
    }
}
