// Stand-in for the vendor APM SDK's buffered-log table.
package com.bytedance.frameworks.core.apm.dao.buffer;

import com.bytedance.frameworks.core.apm.dao.ApmDatabase;

public final class BufferLogStore {
    private static final BufferLogStore INSTANCE = new BufferLogStore();

    private BufferLogStore() {
    }

    public static BufferLogStore getInstance() {
        return INSTANCE;
    }

    /** Deletes the rows matching the clause (all rows for null); gives the count. */
    public int delete(String where, String[] args) {
        return ApmDatabase.run(db -> db.delete("buffer_log", where == null ? "1" : where, args), 0);
    }
}
