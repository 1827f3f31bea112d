/*
 * Checks MediaLoadManager when the native preload library cannot be loaded: construction still
 * succeeds, PreloadJniLoader records the failure, and calls fall back instead of throwing.
 */
package com.bytedance.vcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.vcloud.preload.IMediaLoadMDL;
import com.bytedance.vcloud.preload.MediaLoadManager;
import com.bytedance.vcloud.preload.PreloadJniLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {
    // Without the native preload library the manager is built, reports the load error and answers its fallbacks.
    @Test
    public void managerWithoutNativeLibraryAnswersFallbacks() {
        MediaLoadManager manager = new MediaLoadManager(new IMediaLoadMDL() { });
        assertFalse(PreloadJniLoader.libraryLoaded);
        assertTrue(PreloadJniLoader.loadError.contains("preload"));

        // Start and the setters run without effect. The interval stays 500 after setting 100,
        // progress stays 1.0 after setting 0.3, the probe type is 0 and there is no load strategy.
        manager.start();
        manager.setIntervalMS(100);
        manager.setPlayTaskProgress(0.3f);
        manager.setIntOption(1, 2);
        assertEquals(500, manager.getIntervalMS());
        assertEquals(1.0f, manager.getPlayTaskProgress(), 0f);
        assertEquals(0, manager.getProbeType());
        assertNull(manager.getLoadStrategy());
    }
}
