// Stand-in for the vendor APM SDK's buffered-report table.
package com.bytedance.frameworks.core.apm.dao.buffer;

import com.bytedance.frameworks.core.apm.dao.ApmDatabase;

public final class BufferReportStore {
    private static final BufferReportStore INSTANCE = new BufferReportStore();

    private BufferReportStore() {
    }

    public static BufferReportStore getInstance() {
        return INSTANCE;
    }

    /** Deletes the rows matching the clause (all rows for null); gives the count. */
    public int delete(String where, String[] args) {
        return ApmDatabase.run(db -> db.delete("buffer_report", where == null ? "1" : where, args), 0);
    }
}
