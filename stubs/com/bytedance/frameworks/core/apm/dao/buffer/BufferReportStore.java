// Stand-in for the vendor APM SDK's buffered-report table.
package com.bytedance.frameworks.core.apm.dao.buffer;

import com.bytedance.apm.entity.LocalLog;
import com.bytedance.frameworks.core.apm.dao.log.LogStore;

public final class BufferReportStore extends LogStore<LocalLog> {
    private static final BufferReportStore INSTANCE = new BufferReportStore();

    private BufferReportStore() {
        super("buffer_report");
    }

    public static BufferReportStore getInstance() {
        return INSTANCE;
    }
}
