// Stand-in for the vendor settings SDK: the app's own settings manager (settings id "") and its update listeners.
package com.bytedance.news.common.settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsManager {
    public static final List<SettingsUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private static final SettingsInstances APP = new SettingsInstances("", listeners);

    private SettingsManager() {
    }

    /** mainThread: the listener is called on the main thread, else on the fetch thread. */
    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        APP.onMainThread.put(listener, mainThread);
        listeners.add(listener);
    }

    public static void updateSettings(boolean force) {
        APP.updateSettings(force);
    }

    public static <T> T obtain(Class<T> cls) {
        return APP.obtain(cls);
    }
}
