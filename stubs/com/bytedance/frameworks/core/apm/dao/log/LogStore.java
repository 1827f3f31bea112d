// Stand-in for the vendor APM SDK's log table: rows of one log type in apm.db.
package com.bytedance.frameworks.core.apm.dao.log;

import android.content.ContentValues;

import com.bytedance.apm.entity.LocalLog;
import com.bytedance.frameworks.core.apm.dao.ApmDatabase;

import java.util.List;

public abstract class LogStore<T extends LocalLog> {
    private final String table;

    protected LogStore(String table) {
        this.table = table;
    }

    /** Stores the log and sets its id; gives -1 when it can't be stored. */
    public long insert(T log) {
        if (log == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("type", log.type);
        values.put("time", log.time);
        values.put("data", log.data);
        long id = ApmDatabase.run(db -> db.insert(table, null, values), -1L);
        log.id = id;
        return id;
    }

    public int deleteByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        where.append(')');
        return delete(where.toString(), args);
    }

    /** Deletes every row of the table. */
    public int clearBuffer() {
        return delete(null, null);
    }

    /** Deletes the rows logged before the given time. */
    public int deleteLegacy(long time) {
        return delete("time < ?", new String[]{String.valueOf(time)});
    }

    /** Deletes the rows matching the clause (all rows for null); gives the count. */
    public int delete(String where, String[] args) {
        return ApmDatabase.run(db -> db.delete(table, where == null ? "1" : where, args), 0);
    }
}
