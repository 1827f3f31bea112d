// Stand-in for the image statistics SDK's FrescoMonitor: the listeners FrescoTraceListener tells about finished requests.
package com.optimize.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FrescoMonitor {
    private static final List<ImageTraceListener> listeners = new CopyOnWriteArrayList<>();

    private FrescoMonitor() {
    }

    public static void addImageTraceListener(ImageTraceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    static void onRequestFinished(String uri, long costMillis, boolean prefetch, Throwable error) {
        for (ImageTraceListener listener : listeners) {
            listener.onImageRequestFinished(uri, costMillis, prefetch, error);
        }
    }
}
