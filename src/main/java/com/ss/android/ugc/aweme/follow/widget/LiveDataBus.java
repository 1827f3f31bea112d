/*
 * Keeps one shared map from string keys to LiveData2 channels, so separate components asking for
 * the same key observe and post on the same instance.
 */
package com.ss.android.ugc.aweme.follow.widget;

import com.ss.android.ugc.aweme.arch.lifecycle.livedata.LiveData2;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {
    private final Map<String, LiveData2<Object>> liveDataMap;

    /**
     * The nested holder creates the singleton on the first getInstance call, and class
     * initialisation makes that happen once.
     */
    static final class Holder {
        static final LiveDataBus INSTANCE = new LiveDataBus();
    }

    private LiveDataBus() {
        MethodTracer.enter(31883L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "<init>", false);
        this.liveDataMap = new HashMap<>();
        MethodTracer.exit(31883L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "<init>", false);
    }

    public static LiveDataBus getInstance() {
        MethodTracer.enter(31887L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "get", false);
        LiveDataBus liveDataBus = Holder.INSTANCE;
        MethodTracer.exit(31887L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "get", false);
        return liveDataBus;
    }

    /**
     * Creates the channel for an unknown key on first request and returns that same one
     * afterwards. It is synchronized so two concurrent first requests share one instance. The cast
     * is unchecked, so all callers of a key must agree on T.
     */
    public final synchronized <T> LiveData2<T> getLiveData(String str) {
        LiveData2<T> liveData;
        MethodTracer.enter(31916L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "with", false);
        if (!this.liveDataMap.containsKey(str)) {
            this.liveDataMap.put(str, new LiveData2<>());
        }
        liveData = (LiveData2) this.liveDataMap.get(str);
        MethodTracer.exit(31916L, "com.ss.android.ugc.aweme.follow.widget.LiveDataBus", "with", false);
        return liveData;
    }
}
