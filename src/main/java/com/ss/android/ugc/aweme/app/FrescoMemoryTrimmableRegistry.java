/*
 * Holds one process-wide set of the memory-trimmable objects the image pipeline registers, reached
 * through getInstance; register and unregister only add to and remove from that set.
 */
package com.ss.android.ugc.aweme.app;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the image caches that can shrink, for the pipeline.
 */
public final class FrescoMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
    private static final FrescoMemoryTrimmableRegistry INSTANCE = new FrescoMemoryTrimmableRegistry();
    /**
     * A copy-on-write set: registering the same trimmable twice keeps one entry, removing one
     * never registered does nothing, and any thread may add or remove while the set is being read.
     */
    private final Set<MemoryTrimmable> trimmables = new CopyOnWriteArraySet<>();

    public static FrescoMemoryTrimmableRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }
}
