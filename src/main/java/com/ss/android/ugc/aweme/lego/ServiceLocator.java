/*
 * Static Java entry points that forward to the Lego object and return its chains. getInstance and
 * transaction each build a fresh TaskChain on every call, so tasks added to one chain are never
 * seen by another. inflateProcessor is the same object as Lego.inflateProcessor.
 */
package com.ss.android.ugc.aweme.lego;

import com.ss.android.ugc.aweme.lego.processor.InflateProcessor;

/**
 * The name most of the code reaches the startup scheduler by; everything is Lego's.
 */
public final class ServiceLocator {
    public static final InflateProcessor inflateProcessor = Lego.inflateProcessor;

    private ServiceLocator() {
    }

    /**
     * Despite the name, this is a new chain on every call, not a shared instance.
     */
    public static Lego.TaskChain getInstance() {
        return Lego.taskChain();
    }

    public static Lego.TaskChain transaction() {
        return Lego.taskChain();
    }

    public static Lego.InflateChain builder() {
        return Lego.inflateChain();
    }

    /**
     * An unregistered class gives null, as in Lego.get.
     */
    public static <T> T get(Class<T> clazz) {
        return Lego.INSTANCE.get(clazz);
    }

    public static Object getService(Class<?> clazz) {
        return Lego.INSTANCE.getService(clazz);
    }

    public static void register(StartupTask task) {
        Lego.INSTANCE.register(task);
    }

    public static void initComponent(StartupTask task) {
        Lego.INSTANCE.initComponent(task);
    }

    public static void onFetchFinished() {
        Lego.INSTANCE.onFetchFinished();
    }
}
