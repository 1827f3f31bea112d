/*
 * Sizes Fresco's in-memory cache from the device's per-app memory class each time the pipeline
 * asks; the constructor only keeps the ActivityManager, and get reads it again on every call.
 */
package com.ss.android.ugc.aweme.app;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The decoded-image cache: a quarter of the app's heap (at most 32 MB), at most 256 images.
 */
public class FrescoMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;

    public FrescoMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int heap = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        // Example: a memory class of 192 gives 48 MB, which is capped to 32 MB with an 8 MB
        // eviction queue; a class of 64 gives 16 MB and a 4 MB queue.
        int size = Math.min(heap / 4, 32 * ByteConstants.MB);
        return new MemoryCacheParams(size, 256, size / 4, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
