// Stand-in for the vendor APM SDK's monitor config: collect and report switches and a timeout.
package com.bytedance.apm.monitor;

public final class MonitorConfig {
    public final boolean enableCollect;
    public final boolean enableReport;
    public final long timeout;

    MonitorConfig(Builder builder) {
        enableCollect = builder.enableCollect;
        enableReport = builder.enableReport;
        timeout = builder.timeout;
    }

    public static final class Builder {
        public boolean enableCollect;
        public boolean enableReport;
        public long timeout;

        public MonitorConfig build() {
            return new MonitorConfig(this);
        }
    }
}
