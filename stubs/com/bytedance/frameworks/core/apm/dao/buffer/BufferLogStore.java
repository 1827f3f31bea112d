// Stand-in for the vendor APM SDK's buffered-log table.
package com.bytedance.frameworks.core.apm.dao.buffer;

import com.bytedance.apm.entity.LocalLog;
import com.bytedance.frameworks.core.apm.dao.log.LogStore;

public final class BufferLogStore extends LogStore<LocalLog> {
    private static final BufferLogStore INSTANCE = new BufferLogStore();

    private BufferLogStore() {
        super("buffer_log");
    }

    public static BufferLogStore getInstance() {
        return INSTANCE;
    }
}
