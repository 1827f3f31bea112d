/*
 * Starts Rhea tracing as early as possible, then boots the host app with a car environment and the
 * soundbox command channel. attachBaseContext runs first: it copies stored startup stats into
 * RheaConfig and, when tracing is enabled, starts the tracer chosen by RheaConfig.traceType; in
 * the manual modes it ends any non-main process. onCreate then stores the Application for Rhea,
 * calls the manual launchers again for non-debuggable builds, sets the car environment before
 * super.onCreate, and wires a XiaoaiSandBoxTask callback into a new e_2 instance. AppAgent.onTrace
 * true and false calls bracket each lifecycle method.
 */
package com.ss.android.ugc.aweme.carplay.main.xiaoai;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.ss.android.ugc.aweme.carplay.CarplayController;
import com.ss.android.ugc.aweme.carplay.env.DefaultCarplayEnv;
import com.ss.android.ugc.aweme.host.app.HostAwemeApplication;
import com.ss.android.ugc.rhea.RheaConfig;
import com.ss.android.ugc.rhea.RheaInitializer;
import com.ss.android.ugc.rhea.launcher.ATraceLauncher;
import com.ss.android.ugc.rhea.launcher.MTraceLauncher;
import com.ss.android.ugc.rhea.launcher.StartupTraceLauncher;
import com.ss.android.ugc.rhea.tracer.MethodTracer;
import com.ss.android.ugc.rhea.util.RheaEnvironment;
import com.ss.android.ugc.rhea.util.RheaStartupStats;
import com.xiaomi.mi_soundbox_command_sdk.e_2;

import java.io.File;

public class XiaoaiApplication extends HostAwemeApplication {
    public XiaoaiApplication() {
        AppAgent.onTrace("<init>", true);
        AppAgent.onTrace("<init>", false);
    }

    @Override
    public void onCreate() {
        AppAgent.onTrace("onCreate", true);
        // Stores the Application next to the Context saved in attachBaseContext, before any
        // launcher below runs.
        RheaInitializer.application = this;
        if (!RheaConfig.debuggable) {
            String traceType = RheaConfig.traceType;
            // The cases hold string hashes, and each is confirmed with equals because different
            // strings can share a hash; any other trace type, MTrace included, starts nothing
            // here.
            switch (traceType.hashCode()) {
                case 1244836631:
                    if (traceType.equals("manuallyATrace")) {
                        ATraceLauncher.launch(this);
                        break;
                    }
                    break;
                case 1588386443:
                    if (traceType.equals("manuallyMTrace")) {
                        MTraceLauncher.launch(this);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // This span opens only after the launchers, so the launch work is outside it.
        MethodTracer.enter(5831, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiApplication", "onCreate", false);
        // The car environment is known before the host starts, so startup and the first screen
        // already read it.
        CarplayController.initEnv(new DefaultCarplayEnv());
        super.onCreate();
        // The sandbox task's init runs inline: the e_2 object gets the application and a Handler
        // on the main looper, so anything it posts there runs on the UI thread; the callback is
        // then stored in field d. The callback is an inner class, so it is built with
        // sandBoxTask.new and keeps a reference to that task.
        XiaoaiSandBoxTask sandBoxTask = new XiaoaiSandBoxTask();
        MethodTracer.enter(5836, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask", "init", false);
        sandBoxTask.soundBoxSdk = new e_2();
        sandBoxTask.soundBoxSdk.a(this, new Handler(Looper.getMainLooper()));
        sandBoxTask.soundBoxSdk.d = sandBoxTask.new SoundBoxCommandCallback((byte) 0);
        MethodTracer.exit(5836, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask", "init", false);
        MethodTracer.exit(5831, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiApplication", "onCreate", false);
        AppAgent.onTrace("onCreate", false);
    }

    @Override
    protected void attachBaseContext(Context context) {
        AppAgent.onTrace("attachBaseContext", true);
        // attachBaseContext runs before onCreate, so this is the first Context available for the
        // tracer checks below.
        RheaInitializer.context = context;
        // A value of -1 leaves the RheaConfig default in place; any other startup mode or start
        // time overwrites it.
        int startupMode = RheaStartupStats.getStartupMode();
        if (-1 != startupMode) {
            RheaConfig.startupMode = startupMode;
        }
        long startTime = RheaStartupStats.getStartTime();
        if (-1 != startTime) {
            RheaConfig.startTime = startTime;
        }
        // Systrace starts regardless of the enabled and traceEnabled flags checked next.
        if ("systrace".equals(RheaConfig.traceType)) {
            RheaInitializer.startSystrace();
        }
        // Both the global switch and the trace switch must be on; otherwise only the systrace
        // branch above can have started anything.
        if (RheaConfig.enabled && RheaConfig.traceEnabled) {
            String traceType = RheaConfig.traceType;
            switch (traceType.hashCode()) {
                case -2009454344:
                    if (traceType.equals("MTrace")) {
                        StartupTraceLauncher startupTraceLauncher = StartupTraceLauncher.INSTANCE;
                        Context traceContext = RheaInitializer.context;
                        // MTrace launches only when the environment allows tracing and this is the
                        // main process; other processes just skip it, unlike the manual modes
                        // below.
                        if (RheaEnvironment.INSTANCE.isTraceEnabled(traceContext) && RheaEnvironment.isMainProcess(traceContext)) {
                            // Tracing needs more than 50 MB of free storage
                            boolean hasFreeSpace;
                            // Debuggable builds test the free space of the app's files directory;
                            // other builds skip the check and take hasFreeSpace as true.
                            if (RheaConfig.debuggable) {
                                if (RheaConfig.debuggable) {
                                    File filesDir = traceContext.getFilesDir();
                                    // The threshold 5.24288E07 is 50 × 1024 × 1024 = 52,428,800
                                    // bytes; 52,428,801 free bytes pass, exactly 52,428,800 do
                                    // not.
                                    hasFreeSpace = filesDir.getFreeSpace() > 5.24288E07;
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    File externalFilesDir = traceContext.getExternalFilesDir("");
                                    hasFreeSpace = externalFilesDir.getFreeSpace() > 5.24288E07;
                                } else {
                                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                    hasFreeSpace = externalStorageDirectory.getFreeSpace() > 5.24288E07;
                                }
                            } else {
                                hasFreeSpace = true;
                            }
                            if (hasFreeSpace) {
                                if (RheaConfig.debuggable) {
                                    RheaStartupStats startupStats = RheaStartupStats.INSTANCE;
                                    // Increments the count stored under the startup_times key;
                                    // apply writes to disk later but updates the in-memory
                                    // preferences at once.
                                    traceContext.getSharedPreferences("rhea.sp", Context.MODE_PRIVATE).edit()
                                            .putInt(RheaStartupStats.getKey(traceContext, "startup_times"), startupStats.getStartupTimes(traceContext) + 1)
                                            .apply();
                                    boolean shouldLaunch = true;
                                    // A trace launches only on the start whose count equals
                                    // RheaConfig.testGroup, and only if a draw from 1 to 100 is at
                                    // most sampleRate; with sampleRate 30, draws 1 to 30 pass,
                                    // about 30% of such starts.
                                    if (RheaStartupStats.INSTANCE.getStartupTimes(traceContext) == RheaConfig.testGroup
                                            && kotlin.random.Random.Default.nextInt(1, 101) <= RheaConfig.sampleRate) {
                                        RheaStartupStats testStats = RheaStartupStats.INSTANCE;
                                        // A stored is_startup_test value of true cancels the
                                        // launch even when the count and the sample both match.
                                        if (traceContext.getSharedPreferences("rhea.sp", Context.MODE_PRIVATE)
                                                .getBoolean(RheaStartupStats.getKey(traceContext, "is_startup_test"), false)) {
                                            shouldLaunch = false;
                                        }
                                    } else {
                                        shouldLaunch = false;
                                    }
                                    if (shouldLaunch) {
                                        StartupTraceLauncher.launch(traceContext);
                                    }
                                } else {
                                    // Non-debuggable builds launch with no count or sampling gate.
                                    StartupTraceLauncher.launch(traceContext);
                                }
                            }
                        }
                    }
                    break;
                case 1244836631:
                    if (traceType.equals("manuallyATrace")) {
                        ATraceLauncher aTraceLauncher = ATraceLauncher.INSTANCE;
                        Context traceContext = RheaInitializer.context;
                        // Manual modes act only in non-debuggable builds; in debuggable builds
                        // this branch does nothing.
                        if (!RheaConfig.debuggable) {
                            // Only the main process may keep running while tracing
                            if (!RheaEnvironment.isMainProcess(traceContext)) {
                                // System.exit does not return; the throw only gives the method a
                                // path that ends without falling through.
                                System.exit(0);
                                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                            }
                            // After the exit above this is always the main process, so
                            // isTraceEnabled decides whether tracing starts.
                            if (RheaEnvironment.INSTANCE.isTraceEnabled(traceContext) && RheaEnvironment.isMainProcess(traceContext)) {
                                aTraceLauncher.start(traceContext);
                            }
                        }
                    }
                    break;
                case 1588386443:
                    if (traceType.equals("manuallyMTrace")) {
                        MTraceLauncher mTraceLauncher = MTraceLauncher.INSTANCE;
                        Context traceContext = RheaInitializer.context;
                        if (!RheaConfig.debuggable) {
                            // Only the main process may keep running while tracing
                            if (!RheaEnvironment.isMainProcess(traceContext)) {
                                System.exit(0);
                                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                            }
                            if (RheaEnvironment.INSTANCE.isTraceEnabled(traceContext) && RheaEnvironment.isMainProcess(traceContext)) {
                                MTraceLauncher.launch(traceContext);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The host's base context is attached only after tracing is set up, so startup tracing is
        // already running when the host work begins.
        super.attachBaseContext(context);
        AppAgent.onTrace("attachBaseContext", false);
    }
}
