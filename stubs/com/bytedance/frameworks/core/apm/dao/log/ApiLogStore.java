// Stand-in for the vendor APM SDK's API log table.
package com.bytedance.frameworks.core.apm.dao.log;

import com.bytedance.apm.entity.ApiLog;

public final class ApiLogStore extends LogStore<ApiLog> {
    public ApiLogStore() {
        super("api_log");
    }
}
