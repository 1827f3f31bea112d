/*
 * Deferred dispatch of a single duration measurement: the name, category and float duration are
 * fixed at construction and, when run, wrapped in a DurationEvent and passed to the
 * EventDispatcher singleton.
 */
package com.bytedance.apm;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.DurationEvent;
import com.ss.android.ugc.rhea.trace.MethodTrace;

public final class DurationTask implements Runnable {

    final String name;
    final String category;
    final float duration;

    public DurationTask(String name, String category, float duration) {
        this.name = name;
        this.category = category;
        this.duration = duration;
    }

    @Override
    public final void run() {
        MethodTrace.enter(21810L, "com.bytedance.apm.ApmAgent$16", "run", false);
        EventDispatcher.getInstance().dispatch(new DurationEvent(name, category, duration));
        MethodTrace.exit(21810L, "com.bytedance.apm.ApmAgent$16", "run", false);
    }
}
