// Stand-in for the vendor APM SDK's init config: monitor config, trace and debug switches, timeout.
package com.bytedance.apm.config;

import com.bytedance.apm.monitor.MonitorConfig;

public final class ApmConfig {
    public final MonitorConfig monitorConfig;
    public final boolean enableTrace;
    public final boolean enableDebug;
    public final long timeout;

    ApmConfig(Builder builder) {
        monitorConfig = builder.monitorConfig;
        enableTrace = builder.enableTrace;
        enableDebug = builder.enableDebug;
        timeout = builder.timeout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public MonitorConfig monitorConfig;
        public boolean enableTrace;
        public boolean enableDebug;
        public long timeout;

        Builder() {
        }

        public ApmConfig build() {
            return new ApmConfig(this);
        }
    }
}
