/*
 * Initializes the Fresco image pipeline in the background startup stage, unless Fresco has already
 * been initialized. The pipeline gets a trace listener, a 10 MiB disk cache, a memory cache sized
 * from the ActivityManager, RGB_565 bitmaps and downsampling. On both paths it then installs a
 * SoLoader wrapper that tries System.loadLibrary first and, if that fails, loads a library file
 * located or unpacked by ReLinker. RheaTrace enter/exit calls bracket each path so that the spans
 * opened on that path are closed before it returns.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Suppliers;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.soloader.SoLoader;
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

public final class FrescoInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        RheaTrace.enter(31594L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "run", false);
        RheaTrace.enter(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        // When Fresco was already initialized, only the span opened above is closed; the SoLoader
        // wrapper below is still installed on both branches.
        if (Fresco.hasBeenInitialized()) {
            RheaTrace.exit(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        } else {
            FrescoMonitor.addImageTraceListener(new FrescoInitializer.ImageTraceListener());
            // The only request listener is FrescoTraceListener; the separate image trace listener
            // goes to FrescoMonitor instead.
            Set<RequestListener> hashSet = new HashSet<>();
            hashSet.add(new FrescoTraceListener());
            // "activity" is the value of Context.ACTIVITY_SERVICE; the manager is handed to
            // FrescoMemoryCacheParamsSupplier, which sizes the bitmap memory cache.
            ActivityManager activityManager = (ActivityManager) AwemeApplication.getApplication().getSystemService("activity");
            // 10485760 bytes is 10 × 1024 × 1024, so 10 MiB under "fresco_cache" in the external
            // picture cache directory. With the no-op trimmable registry, disk-trim signals do not
            // reach this cache.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(AwemeApplication.getApplication())
                    .setBaseDirectoryPathSupplier(Suppliers.of(FileHelper.getExternalPictureCacheDir()))
                    .setBaseDirectoryName("fresco_cache")
                    .setMaxCacheSize(10485760)
                    .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                    .build();
            // RGB_565 stores 2 bytes per pixel with no alpha, against 4 for ARGB_8888.
            // Downsampling decodes large images at reduced size.
            ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(AwemeApplication.getApplication())
                    .setNetworkFetcher(new com.facebook.net.b_2())
                    .setRequestListeners(hashSet)
                    .setBitmapMemoryCacheParamsSupplier(Preconditions.checkNotNull(new FrescoMemoryCacheParamsSupplier(activityManager)))
                    .setMemoryTrimmableRegistry(FrescoMemoryTrimmableRegistry.getInstance())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setExecutorSupplier(new FrescoInitializer.PipelineExtension())
                    .setDownsampleEnabled(true)
                    .build();
            // Initialization needs the fully built config, so it must run after both builders.
            Fresco.initialize(AwemeApplication.getApplication(), pipelineConfig);
            RheaTrace.exit(31369L, "com.ss.android.ugc.aweme.net.FrescoInitializer", "initFresco", false);
        }
        // SoLoader routes system library loads through this lambda, which captures the task's
        // context for the fallback path.
        SoLoader.setSystemLoadLibraryWrapper(libraryName -> loadLibraryWithRelinker(context, libraryName));
        RheaTrace.exit(31594L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "run", false);
    }

    /**
     * Throws IllegalArgumentException for a null context or an empty or null name, closing the
     * ReLinker span before each throw. Otherwise it loads by name and falls back to a file path on
     * UnsatisfiedLinkError.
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
                // An existing unpacked file is reused; the library is unpacked only when the file
                // is absent.
                if (!libraryFile.exists()) {
                    ReLinker.unpackLibrary(context, str);
                }
                System.load(libraryFile.getAbsolutePath());
                RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
                RheaTrace.exit(31607L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "lambda$run$0", false);
                // Returns here so the catch path does not reach the second pair of exit calls
                // below.
                return;
            }
            RheaTrace.exit(31739L, "com.ss.android.ugc.aweme.framework.util.ReLinker", "loadLibrary", false);
            RheaTrace.exit(31607L, "com.ss.android.ugc.aweme.legoImp.task.FrescoInitTask", "lambda$run$0", false);
        }
    }
}
