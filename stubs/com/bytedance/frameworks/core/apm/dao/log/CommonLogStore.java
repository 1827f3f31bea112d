// Stand-in for the vendor APM SDK's common log table.
package com.bytedance.frameworks.core.apm.dao.log;

import com.bytedance.apm.entity.LocalLog;

public final class CommonLogStore extends LogStore<LocalLog> {
    public CommonLogStore() {
        super("common_log");
    }
}
