/*
 * Robolectric tests of several APM helpers. They cover which alog files are chosen for upload from
 * a directory and a time window, logging key-value pairs as one JSON object, default and saved
 * values in SpManager, and the sampler switches. SamplerHelper.switchProvider is a static field
 * shared by every test, so the test that replaces it puts the no-op provider back before it ends.
 */
package com.bytedance.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.apm.alog.upload.DefaultAlogUploadStrategy;
import com.bytedance.apm.internal.SpManager;
import com.bytedance.apm.logging.ApmLogger;
import com.bytedance.apm.samplers.NoopSwitchProvider;
import com.bytedance.apm.samplers.SamplerHelper;
import com.bytedance.apm.samplers.SwitchProvider;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApmLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an empty file for each name in the temporary folder and returns the folder's
     * absolute path; a repeated name makes Files.createFile throw, so each call needs distinct
     * names.
     */
    private String alogDir(String... names) throws Exception {
        for (String name : names) {
            Files.createFile(new File(folder.getRoot(), name).toPath());
        }
        return folder.getRoot().getAbsolutePath();
    }

    @Test
    public void alogFilesInTheWindowComeNewestFirstWithOneOlderFile() throws Exception {
        // With bounds 2 and 10, 3000 and 9000 fall inside and 20000 lies past the end. 1000, the
        // newest file before the start, is the one older file appended. The .txt file is left out
        // although its number lies inside.
        String dir = alogDir("1000_main.hot", "3000_main.hot", "9000_main.hot", "20000_main.hot", "4000_main.txt");
        List<String> files = new DefaultAlogUploadStrategy().getUploadAlogFiles(dir, 2, 10);
        assertEquals(3, files.size());
        assertTrue(files.get(0).endsWith("9000_main.hot"));
        assertTrue(files.get(1).endsWith("3000_main.hot"));
        assertTrue(files.get(2).endsWith("1000_main.hot"));
    }

    @Test
    public void alogNamesOfFourToSixPartsParseOrAreSkipped() throws Exception {
        String dir = alogDir("a_b_c_5000_main.hot", "a_b_c_5000_x.hot", "a_b_c_6000_pid_push.hot");
        // Of these three names, only the six-part one is returned for the window 0 to 10.
        List<String> files = new DefaultAlogUploadStrategy().getUploadAlogFiles(dir, 0, 10);
        assertEquals(1, files.size());
        assertTrue(files.get(0).endsWith("a_b_c_6000_pid_push.hot"));
    }

    @Test
    public void alogEmptyDirectoryOrReversedWindowGivesNothing() throws Exception {
        String dir = alogDir("5000_main.hot");
        assertTrue(new DefaultAlogUploadStrategy().getUploadAlogFiles("", 0, 10).isEmpty());
        // A reversed window, start 10 and end 0, returns an empty list even though the directory
        // holds a file.
        assertTrue(new DefaultAlogUploadStrategy().getUploadAlogFiles(dir, 10, 0).isEmpty());
    }

    @Test
    public void infoJsonLogsPairsAsOneObject() {
        ApmLogger.infoJson("apm", "id", 5, "ok", true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("apm");
        // Every value is logged as a JSON string, 5 as "5" and true as "true", with keys kept in
        // argument order; the last entry for the tag is the one this call wrote.
        assertEquals("{\"id\":\"5\",\"ok\":\"true\"}", logs.get(logs.size() - 1).msg);
    }

    @Test(expected = IllegalArgumentException.class)
    public void infoJsonRefusesAnOddArgumentCount() {
        ApmLogger.infoJson("apm", "id");
    }

    @Test
    public void spManagerGivesDefaultsForMissingKeysAndKeepsSavedValues() {
        ApmContext.context = RuntimeEnvironment.getApplication();
        SpManager sp = SpManager.getInstance();
        assertEquals(-1, sp.getInt("apm_missing_int"));
        assertEquals(0L, sp.getLong("apm_missing_long"));
        assertNull(sp.getString("apm_missing_string"));
        sp.saveAsync("apm_count", 3);
        sp.saveAsync("apm_last", 42L);
        sp.saveAsync("apm_name", "x");
        // Values written with saveAsync can be read back at once, without waiting for the write.
        assertEquals(3, sp.getInt("apm_count"));
        assertEquals(42L, sp.getLong("apm_last"));
        assertEquals("x", sp.getString("apm_name"));
    }

    @Test
    public void switchesAreOffUntilAProviderAnswers() {
        assertFalse(SamplerHelper.getServiceSwitch("block"));
        // A provider that turns on the service switch "block" only.
        SamplerHelper.switchProvider = (SwitchProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SwitchProvider.class},
                (proxy, method, args) -> method.getName().equals("getServiceSwitch") && "block".equals(args[0]));
        try {
            assertTrue(SamplerHelper.getServiceSwitch("block"));
            assertFalse(SamplerHelper.getMetricSwitch("block"));
        } finally {
            // The provider is reset in finally so that it is restored even when an assertion
            // fails, leaving later tests with every switch off.
            SamplerHelper.switchProvider = new NoopSwitchProvider();
        }
    }
}
