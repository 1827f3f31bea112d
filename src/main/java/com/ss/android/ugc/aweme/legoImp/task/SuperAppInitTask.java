/*
 * Runs at the main startup stage and picks one vehicle-specific application class by checking
 * AppContext's super-app flags in a fixed order. It loads that class through the application's
 * class loader, creates an instance and calls its init method by reflection. If no flag matches,
 * the class name stays null and nothing is loaded. Any exception during loading or invocation is
 * reported to MethodTracer and then swallowed, so a failure here does not stop the rest of
 * startup.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.ss.android.ugc.aweme.FlavorProvider;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class SuperAppInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.MAIN;
    }

    /**
     * The fallback flavor is whatever FlavorProvider reports for the current build.
     */
    @Override
    public final Flavor getFallback() {
        return FlavorProvider.INSTANCE.getFlavor();
    }

    @Override
    public final void run(Context context) {
        String applicationClassName;
        // The matching exit comes after the catch block, so the trace is closed on both the normal
        // path and the failure path.
        MethodTracer.enter(31746L, "com.ss.android.ugc.aweme.legoImp.task.SupperAppInitTask", "run", false);
        try {
            Logger.d("SDKTest", "Flavor Test OK in AwemeApplication");
            // The checks run in order, so the first matching flag wins. Geely is tested first,
            // then ChangAn with its sub-variants, then Guangqi A20, and the remaining Guangqi and
            // Datong variants last.
            if (AppContext.isSuperAppGeely()) {
                applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappGeely.SuperAppGeelyApplication";
            } else if (AppContext.isSuperAppChangAn()) {
                Logger.d("SDKTest", "initChangAnC211Application");
                MethodTracer.enter(29954L, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAnC211", false);
                boolean isC211 = Intrinsics.areEqual("proj", "C211");
                MethodTracer.exit(29954L, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAnC211", false);
                if (isC211) {
                    applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappChangan.SuperAppChangAnC211Application";
                } else if (AppContext.isSuperAppChangAnCD569()) {
                    applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappChangan.SuperAppChangAnCd569Application";
                } else {
                    // ChangAn matched but neither sub-variant did, so no class is loaded.
                    applicationClassName = null;
                }
            } else if (AppContext.isSuperAppGuangqiA20()) {
                applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappGuangqi.SuperAppGuangQiA20Application";
            } else {
                MethodTracer.enter(30002L, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA18", false);
                boolean isA18 = Intrinsics.areEqual("proj", "A18");
                MethodTracer.exit(30002L, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA18", false);
                if (isA18) {
                    applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappGuangqi.SuperAppGuangQiA18Application";
                } else if (AppContext.isSuperAppGuangqiA11()) {
                    applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappGuangqi.SuperAppGuangQiA11Application";
                } else if (AppContext.isSuperAppDatong()) {
                    applicationClassName = "com.ss.android.ugc.aweme.carplay.main.superappDatong.SuperAppDatongApplication";
                } else {
                    // No flag matched at all, so the null name skips loading below.
                    applicationClassName = null;
                }
            }
            if (applicationClassName != null) {
                // Instantiate the vehicle-specific application class and call its init() reflectively
                Class loadClass = AwemeApplication.getApplication().getClassLoader().loadClass(applicationClassName);
                // newInstance needs an accessible no-argument constructor. If the class or
                // constructor is missing, the exception is caught below and init is never reached.
                Object[] objArr = {loadClass.newInstance()};
                MethodTracer.enter(1192L, "com.bytedance.common.utility.reflect.ReflectUtils", "invokeMethod", false);
                ReflectUtils.invokeMethod(loadClass, "init", null, null, objArr);
                MethodTracer.exit(1192L, "com.bytedance.common.utility.reflect.ReflectUtils", "invokeMethod", false);
            }
        } catch (Exception unused) {
            // A failure is only recorded here and is not rethrown.
            MethodTracer.onException(31746L, "com.ss.android.ugc.aweme.legoImp.task.SupperAppInitTask", "run", false);
        }
        MethodTracer.exit(31746L, "com.ss.android.ugc.aweme.legoImp.task.SupperAppInitTask", "run", false);
    }
}
