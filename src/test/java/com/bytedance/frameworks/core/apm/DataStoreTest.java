/*
 * Robolectric tests of the APM data store. They cover deleting logs by id only from the store that
 * matches the log type, clearing old and buffered logs, storing each app version once, and
 * deleting a database file. setUp sets ApmContext.context before the singleton managers are used.
 */
package com.bytedance.frameworks.core.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.entity.ApiLog;
import com.bytedance.apm.entity.LocalLog;
import com.bytedance.apm.model.VersionInfo;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApmContext.context = app;
    }

    @Test
    public void logsAreDeletedFromTheStoreOfTheirType() {
        DataStoreManager manager = DataStoreManager.getInstance();
        LocalLog old = new LocalLog("service_monitor", 100, "{}");
        LocalLog recent = new LocalLog("service_monitor", 900, "{}");
        ApiLog api = new ApiLog("api_all", 900, "{}");
        // Inserting assigns the ids read below, so they are known only after these calls.
        manager.insertCommonLocalLog(old);
        manager.insertCommonLocalLog(recent);
        manager.apiStore.insert(api);
        // An id not in the api store deletes nothing, while the api log's own id deletes one row.
        assertEquals(0, manager.deleteLogByIdsWithSample("api_all", Collections.singletonList(recent.id + 100)));
        assertEquals(1, manager.deleteLogByIdsWithSample("api_all", Collections.singletonList(api.id)));
        // Only the log stamped 100 is older than 500, so it alone is cleared. Once the recent log
        // is deleted, the new one stamped 50 is the only row left for clearBufferLogs to remove.
        assertEquals(1, manager.clearLegacyLogs(500));
        assertEquals(1, manager.deleteLogByIdsWithSample("service_monitor", Collections.singletonList(recent.id)));
        manager.insertCommonLocalLog(new LocalLog("service_monitor", 50, "{}"));
        assertEquals(1, manager.clearBufferLogs());
    }

    @Test
    public void aVersionIsStoredOnceAndFoundById() {
        AppVersionManager versions = AppVersionManager.getInstance();
        versions.setCurrentVersionInfo(new VersionInfo("1.0", "100"));
        long first = versions.versionId;
        versions.setCurrentVersionInfo(new VersionInfo("1.0", "100"));
        // The same name and code give back the same id, and getLocalVersionById returns a value
        // equal to the stored pair.
        assertEquals(first, versions.versionId);
        versions.setCurrentVersionInfo(new VersionInfo("1.1", "110"));
        assertNotEquals(first, versions.versionId);
        assertEquals(new VersionInfo("1.0", "100"), versions.getLocalVersionById(first));
    }

    @Test
    public void deleteDbRemovesTheFileAndIgnoresAMissingOne() {
        DataStoreManager.getInstance().insertCommonLocalLog(new LocalLog("service_monitor", 1, "{}"));
        File db = app.getDatabasePath("apm.db");
        assertTrue(db.exists());
        // The name is given without the .db ending; a second delete and a delete of an unknown
        // name neither throw nor create a file.
        WeedOutManager.deleteDb("apm");
        assertFalse(db.exists());
        WeedOutManager.deleteDb("apm");
        WeedOutManager.deleteDb("missing");
        assertFalse(app.getDatabasePath("missing.db").exists());
    }
}
