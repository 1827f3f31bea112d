// Stand-in for the vendor APM SDK's local store: one SQLite file "apm.db" in the APM context's database folder,
// opened for each operation.
package com.bytedance.frameworks.core.apm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.apm.ApmContext;

import java.util.function.Function;

public final class ApmDatabase extends SQLiteOpenHelper {
    public static final String NAME = "apm.db";
    public static final String[] LOG_TABLES = {"common_log", "api_log", "buffer_log", "buffer_report"};
    public static final String VERSION_TABLE = "version_info";

    private ApmDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : LOG_TABLES) {
            db.execSQL("CREATE TABLE " + table
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, time INTEGER, data TEXT)");
        }
        db.execSQL("CREATE TABLE " + VERSION_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_version TEXT, update_version_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs work on the writable database; gives fallback when APM has no context yet. */
    public static <T> T run(Function<SQLiteDatabase, T> work, T fallback) {
        Context context = ApmContext.context;
        if (context == null) {
            return fallback;
        }
        ApmDatabase helper = new ApmDatabase(context);
        try {
            return work.apply(helper.getWritableDatabase());
        } finally {
            helper.close();
        }
    }
}
