// Stand-in for the vendor APM SDK's extra table: the app versions seen, newest last.
package com.bytedance.frameworks.core.apm.dao.buffer;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.apm.model.VersionInfo;
import com.bytedance.frameworks.core.apm.dao.ApmDatabase;
import com.bytedance.frameworks.core.apm.dao.store.VersionStorage;

public final class ExtraStore implements VersionStorage {
    private static VersionInfo read(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VersionInfo info = new VersionInfo(cursor.getString(1), cursor.getString(2));
            info.id = cursor.getLong(0);
            return info;
        } finally {
            cursor.close();
        }
    }

    @Override
    public VersionInfo getStoredVersion() {
        return ApmDatabase.run(db -> read(db.query(ApmDatabase.VERSION_TABLE,
                new String[]{"_id", "app_version", "update_version_code"},
                null, null, null, null, "_id DESC", "1")), null);
    }

    /** Stores the version and gives its row id (-1 when it can't be stored). */
    @Override
    public long saveVersionInfo(VersionInfo versionInfo) {
        ContentValues values = new ContentValues();
        values.put("app_version", versionInfo.appVersion);
        values.put("update_version_code", versionInfo.updateVersionCode);
        long id = ApmDatabase.run(db -> db.insert(ApmDatabase.VERSION_TABLE, null, values), -1L);
        versionInfo.id = id;
        return id;
    }

    @Override
    public VersionInfo loadVersionById(long id) {
        return ApmDatabase.run(db -> read(db.query(ApmDatabase.VERSION_TABLE,
                new String[]{"_id", "app_version", "update_version_code"},
                "_id = ?", new String[]{String.valueOf(id)}, null, null, null)), null);
    }
}
