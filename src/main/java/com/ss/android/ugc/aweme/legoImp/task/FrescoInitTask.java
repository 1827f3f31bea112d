package com.ss.android.ugc.aweme.legoImp.task;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.optimize.statistics.FrescoMonitor;
import com.optimize.statistics.FrescoTraceListener;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.FrescoMemoryCacheParamsSupplier;
import com.ss.android.ugc.aweme.app.FrescoMemoryTrimmableRegistry;
import com.ss.android.ugc.aweme.framework.util.ReLinker;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.net.FrescoInitializer;
import com.ss.android.ugc.aweme.video.FileHelper;
import com.ss.android.ugc.rhea.trace.RheaTrace;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Background startup task that sets up Fresco once, then installs a native-library loader that
 * falls back to an unpacked copy of the library.
 */
public final class FrescoInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        // Every RheaTrace.enter is matched by an exit with the same id on each path out, including
        // throws and early returns. Keep the pairs balanced when changing control flow.
        RheaTrace.enter(31594L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "run", false);
        RheaTrace.enter(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        // If Fresco is already initialized, nothing is reconfigured, but the library loader below
        // is still installed.
        if (Fresco.hasBeenInitialized()) {
            RheaTrace.exit(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        } else {
            FrescoMonitor.addImageTraceListener(new FrescoInitializer.ImageTraceListener());
            Set<com.facebook.imagepipeline.i.c_2> hashSet = new HashSet<>();
            hashSet.add(new FrescoTraceListener());
            ActivityManager activityManager = (ActivityManager) AwemeApplication.getApplication().getSystemService("activity");
            com.facebook.b.b.c_2.a_2 diskCacheBuilder = com.facebook.b.b.c_2.a(AwemeApplication.getApplication());
            // The disk cache config is finished first because the pipeline builder below takes the
            // built config, not the builder.
            diskCacheBuilder.c = com.facebook.common.d.m.a(FileHelper.getExternalPictureCacheDir());
            diskCacheBuilder.b = "fresco_cache";
            diskCacheBuilder.d = 10485760;
            diskCacheBuilder.j_3 = com.facebook.common.a.b_2.a();
            com.facebook.b.b.c_2 diskCacheConfig = diskCacheBuilder.a();
            com.facebook.imagepipeline.d.h.a_2 pipelineConfigBuilder = com.facebook.imagepipeline.d.h.a(AwemeApplication.getApplication());
            pipelineConfigBuilder.q = new com.facebook.net.b_2();
            pipelineConfigBuilder.u = hashSet;
            pipelineConfigBuilder.b = com.facebook.common.d.j.a(new FrescoMemoryCacheParamsSupplier(activityManager));
            pipelineConfigBuilder.o = FrescoMemoryTrimmableRegistry.getInstance();
            pipelineConfigBuilder.n = diskCacheConfig;
            // RGB_565 has no alpha channel and uses 2 bytes per pixel against 4 for ARGB_8888. A
            // 1080×1920 bitmap takes 4,147,200 bytes instead of 8,294,400.
            pipelineConfigBuilder.a = Bitmap.Config.RGB_565;
            pipelineConfigBuilder.h = new FrescoInitializer.PipelineExtension();
            pipelineConfigBuilder.f = true;
            com.facebook.imagepipeline.d.h pipelineConfig = pipelineConfigBuilder.a();
            com.facebook.imagepipeline.animated.a.d_2 animatedBuilder = new com.facebook.imagepipeline.animated.a.d_2();
            animatedBuilder.c = 0;
            animatedBuilder.b = true;
            animatedBuilder.a = false;
            com.facebook.imagepipeline.animated.a.c_2.a = animatedBuilder.a();
            Fresco.initialize(AwemeApplication.getApplication(), pipelineConfig);
            RheaTrace.exit(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        }
        // This sits outside the init guard, so it is assigned on every run. The lambda captures
        // this task's context.
        com.facebook.imageutils.b_2.b = libraryName -> loadLibraryWithRelinker(context, libraryName);
        RheaTrace.exit(31594L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "run", false);
    }

    /**
     * Tries System.loadLibrary first. On UnsatisfiedLinkError it loads the file from
     * ReLinker.getLibraryFile, unpacking it only when that file is missing. A null context or a
     * null or empty name throws IllegalArgumentException before any load.
     */
    private static void loadLibraryWithRelinker(Context context, String str) {
        RheaTrace.enter(31607L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "lambda$run$0", false);
        RheaTrace.enter(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
        if (context == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Given context is null");
            RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
            throw illegalArgumentException;
        } else if (TextUtils.isEmpty(str)) {
            IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("Given library is either null or empty");
            RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
            throw illegalArgumentException2;
        } else {
            try {
                System.loadLibrary(str);
            } catch (UnsatisfiedLinkError unused) {
                RheaTrace.onCatch(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
                // Fall back to a library file unpacked from the APK
                File libraryFile = ReLinker.getLibraryFile(context, str);
                // An existing unpacked file is reused as is. An error from System.load below is
                // not caught and reaches the caller.
                if (!libraryFile.exists()) {
                    ReLinker.unpackLibrary(context, str);
                }
                System.load(libraryFile.getAbsolutePath());
                RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
                RheaTrace.exit(31607L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "lambda$run$0", false);
                // This path returns early, so both trace exits are repeated here.
                return;
            }
            RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
            RheaTrace.exit(31607L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "lambda$run$0", false);
        }
    }
}
