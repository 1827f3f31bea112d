/*
 * Holds one event description, made of a name, a type, params, values and extra JSON objects and
 * an enabled flag, copied by reference from a Builder. The Builder's public fields start as null,
 * 0 or false. Code outside creates a Builder through Builder(byte), which ignores its argument and
 * calls the private no-argument constructor.
 */
package com.bytedance.apm.config;

import org.json.JSONObject;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class EventConfig {
    public String name;
    public int type;
    public JSONObject params;
    public JSONObject values;
    public JSONObject extra;
    public boolean enabled;

    public EventConfig(Builder builder) {
        MethodTracer.enter(25017L, "com.bytedance.apm.config.EventConfig", "<init>", false);
        this.name = builder.name;
        this.type = builder.type;
        this.params = builder.params;
        this.values = builder.values;
        this.extra = builder.extra;
        this.enabled = builder.enabled;
        MethodTracer.exit(25017L, "com.bytedance.apm.config.EventConfig", "<init>", false);
    }

    public static final class Builder {
        public String name;
        public int type;
        public JSONObject params;
        public JSONObject values;
        public JSONObject extra;
        public boolean enabled;

        public Builder(byte ignored) {
            this();
        }

        private Builder() {
        }
    }
}
