/*
 * Pools created on different threads can register at the same time because register is
 * synchronized. Entries are only appended here, never removed.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Keeps the pools created while monitoring is on, with their type and whether they are shared.
 */
final class ThreadPoolMonitor {
    static final class Entry {
        final ThreadPoolType type;
        final ExecutorService executor;
        final boolean exclusive;

        Entry(ThreadPoolType type, ExecutorService executor, boolean exclusive) {
            this.type = type;
            this.executor = executor;
            this.exclusive = exclusive;
        }
    }

    /**
     * Plain ArrayList, so every access must hold the monitor's lock, as register does.
     */
    private final List<Entry> entries = new ArrayList<>();

    synchronized void register(ThreadPoolType type, ExecutorService executor, boolean exclusive) {
        entries.add(new Entry(type, executor, exclusive));
    }
}
