/*
 * Robolectric tests of how the xbridge param models are built from a JSON-backed XReadableMap.
 * convert returns null when a required key is missing, empty or of the wrong type. It fills
 * optional keys with defaults when they are absent or of the wrong type.
 */
package com.bytedance.ies.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.xbridge.model.params.XChooseMediaMethodParamModel;
import com.bytedance.ies.xbridge.model.params.XUploadImageMethodParamModel;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XBridgeTest {
    private static XReadableMap params(String json) throws Exception {
        return new JsonXReadableMap(new JSONObject(json));
    }

    @Test
    public void chooseMediaParamsAreReadWithDefaultsForMissingKeys() throws Exception {
        XChooseMediaMethodParamModel model = XChooseMediaMethodParamModel.convert(
                params("{\"mediaTypes\":[\"image\",\"video\"],\"sourceType\":\"album\",\"maxCount\":3,"
                        + "\"compressImage\":true}"));
        assertEquals(Arrays.asList("image", "video"), model.getMediaTypes());
        assertEquals("album", model.getSourceType());
        assertEquals(3, model.getMaxCount());
        assertTrue(model.getCompressImage());
        // Absent optional keys give false and an empty camera type.
        assertFalse(model.getSaveToPhotoAlbums());
        assertEquals("", model.getCameraType());
    }

    @Test
    public void chooseMediaNeedsAnArrayOfTypesAndASourceAndTakesOnlyAnIntCount() throws Exception {
        // A string where an array is required, or an empty source type, makes convert return null.
        assertNull(XChooseMediaMethodParamModel.convert(params("{\"mediaTypes\":\"image\",\"sourceType\":\"album\"}")));
        assertNull(XChooseMediaMethodParamModel.convert(params("{\"mediaTypes\":[\"image\"],\"sourceType\":\"\"}")));
        XChooseMediaMethodParamModel model = XChooseMediaMethodParamModel.convert(
                params("{\"mediaTypes\":[],\"sourceType\":\"camera\",\"maxCount\":2.5,\"saveToPhotoAlbums\":\"yes\","
                        + "\"cameraType\":\"front\"}"));
        // An empty array is accepted. The non-integer count 2.5 falls back to 1 instead of being
        // truncated, and the string "yes" is not read as true.
        assertTrue(model.getMediaTypes().isEmpty());
        assertEquals(1, model.getMaxCount());
        assertFalse(model.getSaveToPhotoAlbums());
        assertEquals("front", model.getCameraType());
    }

    @Test
    public void uploadImageNeedsUrlAndFileAndKeepsOnlyMapsForParamsAndHeader() throws Exception {
        XUploadImageMethodParamModel model = XUploadImageMethodParamModel.convert(
                params("{\"url\":\"http://127.0.0.1/upload\",\"filePath\":\"/sdcard/a.png\",\"params\":{\"k\":\"v\"},"
                        + "\"header\":\"x\"}"));
        assertEquals("http://127.0.0.1/upload", model.getUrl());
        assertEquals("/sdcard/a.png", model.getFilePath());
        // A params object is kept as a readable map, while a string header is dropped and reads
        // back as null.
        assertEquals("v", model.getParams().getReadable("k").getString());
        assertNull(model.getHeader());
        // Without filePath the upload model is not built at all.
        assertNull(XUploadImageMethodParamModel.convert(params("{\"url\":\"http://127.0.0.1/upload\"}")));
    }
}
