package com.bytedance.apm;

import com.bytedance.apm.config.EventConfig;
import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.MonitorEvent;
import com.ss.android.ugc.rhea.trace.MethodTrace;

import org.json.JSONObject;

/**
 * Dispatches a MonitorEvent built from the config's name, type, params (category), values
 * (metric) and enabled flag plus extra. Config fields are read when run, not at construction.
 */
public final class ConfigEventTask implements Runnable {

    final EventConfig config;
    final JSONObject extra;

    public ConfigEventTask(EventConfig config, JSONObject extra) {
        this.config = config;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MethodTrace.enter(21954L, "com.bytedance.apm.ApmAgent$6", "run", false);
        EventDispatcher.getInstance().dispatch(new MonitorEvent(config.name, config.type,
                null, config.params, config.values, extra, config.enabled));
        MethodTrace.exit(21954L, "com.bytedance.apm.ApmAgent$6", "run", false);
    }
}
